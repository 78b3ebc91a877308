#!/usr/bin/env python3
"""Run in a worktree root (after `mvn -q -o -B compile` so R.java and target/cp.txt exist): compiles all of
src/main/java at once and prints javac's errors for the given files (paths under src/main/java), or for all files.
Usage: python3 tools/errors.py [FILE ...]"""
import os, re, subprocess, sys, tempfile
cp = open('target/cp.txt').read().strip() + ':target/classes'
files = [os.path.join(d, f) for d, _, fs in os.walk('src/main/java') for f in fs if f.endswith('.java')]
extra = [os.path.join(d, f) for top in ('stubs/java', 'target/generated-sources/r') for d, _, fs in os.walk(top) for f in fs if f.endswith('.java')]
tmp = tempfile.mkdtemp()
open(tmp + '/args', 'w').write('\n'.join(files + extra))
r = subprocess.run(['javac', '-J-Xmx3g', '--release', '8', '-proc:none', '-nowarn', '-encoding', 'UTF-8', '-Xmaxerrs', '1000000',
                    '-XDshould-stop.ifError=FLOW', '-cp', cp, '-d', tmp, '@' + tmp + '/args'], capture_output=True, text=True)
want = {'src/main/java/' + f for f in sys.argv[1:]}
show = False
for l in r.stderr.splitlines():
    m = re.match(r'^(src/main/java/.*?\.java):\d+: error', l)
    if m:
        show = not want or m.group(1) in want
    elif re.match(r'^\d+ errors?$', l):
        show = False
    if show:
        print(l)
