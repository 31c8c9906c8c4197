#!/usr/bin/env python3
"""Developer tool: recomputes build/not-building.txt, the files that do not compile yet.
Compiles with build/check.sh, drops the files with errors (Kotlin first, then Java) and
repeats until what is left compiles. Needs one `mvn compile` run first."""
import os, re, subprocess, sys
root = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
os.chdir(root)
allf = sorted(subprocess.run("find src/main/java stubs/android \\( -name '*.kt' -o -name '*.java' \\) 2>/dev/null",
                             shell=True, capture_output=True, text=True).stdout.split())
out = '/tmp/fixpoint'
excluded = set()
while True:
    keep = [f for f in allf if f not in excluded]
    open('/tmp/fixpoint.list', 'w').write('\n'.join(keep) + '\n')
    subprocess.run(['bash', 'build/check.sh', out, '/tmp/fixpoint.list'], capture_output=True)
    kt = open(out + '/kotlinc.log').read()
    bad = {os.path.relpath(m, root) for m in re.findall(r'^(\S+?\.kt):\d+:\d+: error:', kt, re.M)}
    if not bad and re.search(r'^error:|exception:', kt, re.M):
        sys.exit('kotlinc failed without a file error:\n' + kt[-3000:])
    if not bad:
        jv = open(out + '/javac.log').read()
        bad = {os.path.relpath(m, root) for m in re.findall(r'^(\S+?\.java):\d+: error:', jv, re.M)}
        bad = {b for b in bad if not b.startswith('target/')}
        if not bad and re.search(r'error', jv):
            sys.exit('javac failed without a file error:\n' + jv[-3000:])
    print(f'{len(keep)} files, {len(bad)} with errors', flush=True)
    if not bad:
        break
    excluded |= bad
open('build/not-building.txt', 'w').write(''.join(f + '\n' for f in sorted(excluded)))
print(f'{len(excluded)} files do not build yet')
