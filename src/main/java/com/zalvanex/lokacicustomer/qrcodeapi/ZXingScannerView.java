/*
 * Shows a live camera preview and scans it for barcodes one frame at a time. A one-shot preview
 * callback hands a frame to onPreviewFrame, which posts it to a background decode thread, and
 * decode posts the outcome back to the main thread. A miss asks for the next frame. A hit goes to
 * the ResultHandler and no further frame is requested, so scanning stops after the first code;
 * stopCamera followed by startCamera starts a fresh scan. The preview starts only after both
 * startCamera and surfaceCreated have run, in either order.
 */
package com.zalvanex.lokacicustomer.qrcodeapi;

import android.content.Context;
import android.hardware.Camera;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;

import java.io.IOException;

/**
 * Camera preview that decodes each frame with ZXing until a code is found, then hands the result
 * to the ResultHandler on the main thread. The caller must hold the CAMERA permission.
 */
@SuppressWarnings("deprecation")
public class ZXingScannerView extends FrameLayout implements SurfaceHolder.Callback, Camera.PreviewCallback {

    public interface ResultHandler {
        void handleResult(Result rawResult);
    }

    private static final String TAG = "ZXingScannerView";

    /**
     * The view's only child; its holder callbacks report to this class, which tracks readiness in
     * surfaceReady.
     */
    private final SurfaceView surfaceView;
    /**
     * Used only on the decode thread. Frames are decoded one after another, because each result
     * re-arms the one-shot callback before the next frame arrives.
     */
    private final MultiFormatReader reader = new MultiFormatReader();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private ResultHandler resultHandler;
    /**
     * Also read by the runnable posted to the main looper, so it should only be changed on the
     * main thread.
     */
    private Camera camera;
    private HandlerThread decodeThread;
    private Handler decodeHandler;
    private boolean surfaceReady;

    public ZXingScannerView(Context context) {
        this(context, null);
    }

    public ZXingScannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        surfaceView = new SurfaceView(context);
        surfaceView.getHolder().addCallback(this);
        addView(surfaceView);
    }

    public void setResultHandler(ResultHandler resultHandler) {
        this.resultHandler = resultHandler;
    }

    public void startCamera() {
        // A second call while the camera is open does nothing, which also means it cannot restart
        // a scan that has already found a code.
        if (camera != null) return;
        try {
            // Camera.open() throws when the camera is busy or the permission is missing, and
            // returns null when there is no back-facing camera. Both cases leave camera null, and
            // the next check returns.
            camera = Camera.open();
        } catch (RuntimeException e) {
            Log.e(TAG, "Camera unavailable", e);
        }
        if (camera == null) return;
        decodeThread = new HandlerThread("qr-decode");
        decodeThread.start();
        decodeHandler = new Handler(decodeThread.getLooper());
        // If the surface is not ready yet, surfaceCreated starts the preview later.
        if (surfaceReady) startPreview();
    }

    public void stopCamera() {
        if (camera == null) return;
        // The callback is cleared before the preview stops, and decodeHandler is nulled
        // afterwards. A frame that arrives late is dropped in onPreviewFrame, and a decode already
        // posted is dropped by the camera null check on the main thread.
        camera.setOneShotPreviewCallback(null);
        camera.stopPreview();
        camera.release();
        camera = null;
        decodeThread.quit();
        decodeThread = null;
        decodeHandler = null;
    }

    private void startPreview() {
        try {
            camera.setPreviewDisplay(surfaceView.getHolder());
        } catch (IOException e) {
            Log.e(TAG, "Preview failed", e);
            return;
        }
        camera.setDisplayOrientation(displayOrientation());
        Camera.Parameters parameters = camera.getParameters();
        // Continuous focus is used only when the device lists it; otherwise the camera keeps its
        // default focus mode.
        if (parameters.getSupportedFocusModes().contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
            parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
            camera.setParameters(parameters);
        }
        camera.startPreview();
        // Armed after startPreview; each arm delivers exactly one frame, and decode re-arms it
        // after a miss.
        camera.setOneShotPreviewCallback(this);
    }

    // Rotation that shows the back camera's picture upright on the current display.
    private int displayOrientation() {
        Camera.CameraInfo info = new Camera.CameraInfo();
        // Reads camera 0's sensor orientation.
        Camera.getCameraInfo(0, info);
        int rotation = ((WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getRotation();
        int degrees = rotation == Surface.ROTATION_90 ? 90 : rotation == Surface.ROTATION_180 ? 180 : rotation == Surface.ROTATION_270 ? 270 : 0;
        // Worked example: a sensor mounted at 90 degrees gives 90 at ROTATION_0, 0 at ROTATION_90
        // and (90 - 270 + 360) % 360 = 180 at ROTATION_270. Adding 360 keeps the result from going
        // negative.
        return (info.orientation - degrees + 360) % 360;
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        surfaceReady = true;
        if (camera != null) startPreview();
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        surfaceReady = false;
        // Stops only the preview; the camera stays open, and surfaceCreated restarts the preview
        // if the surface comes back.
        if (camera != null) camera.stopPreview();
    }

    @Override
    public void onPreviewFrame(final byte[] data, Camera cam) {
        if (decodeHandler == null) return;
        // The preview size is read before posting, so the decode thread gets only the byte array
        // and the dimensions, never the Camera.
        final Camera.Size size = cam.getParameters().getPreviewSize();
        decodeHandler.post(new Runnable() {
            @Override
            public void run() {
                decode(data, size.width, size.height);
            }
        });
    }

    // Runs on the decode thread; asks for the next frame when this one holds no code.
    private void decode(byte[] data, int width, int height) {
        Result result = null;
        try {
            // The frame is used whole, uncropped and unmirrored. PlanarYUVLuminanceSource reads
            // the first width times height bytes as luminance, which is the Y plane of the default
            // preview format.
            result = reader.decodeWithState(new BinaryBitmap(new HybridBinarizer(
                    new PlanarYUVLuminanceSource(data, width, height, 0, 0, width, height, false))));
        } catch (ReaderException ignored) {
        } finally {
            // Runs whether or not decoding succeeded, clearing the reader's state before the next
            // frame.
            reader.reset();
        }
        final Result found = result;
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (camera == null) return;
                // found is null when decoding threw a ReaderException, meaning no readable code in
                // this frame.
                if (found == null) camera.setOneShotPreviewCallback(ZXingScannerView.this);
                else if (resultHandler != null) resultHandler.handleResult(found);
            }
        });
    }
}
