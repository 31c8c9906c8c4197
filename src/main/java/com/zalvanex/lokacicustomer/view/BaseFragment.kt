/*
 * Base for data-bound fragments. onCreateView inflates the subclass's layoutId into binding, and
 * onViewCreated then ties it to the view lifecycle and flushes pending bindings. This means
 * binding can be read only after onCreateView.
 */
package com.zalvanex.lokacicustomer.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.Fragment
import com.zalvanex.lokacicustomer.util.SharedPreferenceUtil

abstract class BaseFragment<T : ViewDataBinding> : Fragment() {

    lateinit var binding: T

    /**
     * Created on first read; reading it before the fragment is attached throws, because activity
     * is null then.
     */
    val prefs: SharedPreferenceUtil by lazy {
        SharedPreferenceUtil.getInstance(activity!!)
    }

    private var mRootView: View? = null
    abstract val layoutId: Int


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setHasOptionsMenu(false)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {

        binding = DataBindingUtil.inflate(inflater, layoutId, container, false)
        mRootView = binding.root
        return mRootView

    }

    override fun onDetach() {
        super.onDetach()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Lets LiveData bound in the layout update only while the view lifecycle is active.
        binding.lifecycleOwner = viewLifecycleOwner
        binding.executePendingBindings()
    }

    abstract fun init()

    abstract fun initControl()
}
