#!/usr/bin/env python3
"""Finds the largest set of src/main/java files that compiles today and writes the others into the
compiler's excludes in pom.xml (between the 'not in yet' markers). Run from the project's root after
`mvn -q generate-sources`. Options: --dry (print, don't write), --why FILE (show that file's errors)."""
import os, re, subprocess, sys, tempfile

root = os.getcwd()
B = os.environ.get('BUILD_DIR', 'target')  # the build directory (mvn -Dbuild.dir=...)
dry = '--dry' in sys.argv
why = sys.argv[sys.argv.index('--why') + 1] if '--why' in sys.argv else None
cp_file = B + '/cp.txt'
if not os.path.exists(cp_file):
    subprocess.run(['mvn', '-q', 'dependency:build-classpath', '-Dbuild.dir=' + os.path.abspath(B),
                    '-Dmdep.outputFile=' + os.path.abspath(cp_file)], check=True)
cp = open(cp_file).read().strip() + ':' + B + '/classes-support'
# support-library classes were unpacked into target/classes; keep a copy of just those
if not os.path.isdir(B + '/classes-support'):
    subprocess.run(f'mkdir -p {B}/classes-support && cp -r {B}/classes/android {B}/classes/androidx '
                   f'{B}/classes-support/ 2>/dev/null', shell=True)

def walk(d):
    for r, _, fs in os.walk(d):
        for f in fs:
            if f.endswith('.java'):
                yield os.path.join(r, f)

piece = re.compile(r'\.\d\.java$')
main = sorted(f for f in walk('src/main/java') if not piece.search(f) and '/R$' not in f)
fixed = sorted(list(walk('stubs/java')) + list(walk(B + '/generated-sources/r')))
files = set(main)
out = tempfile.mkdtemp()
err_re = re.compile(r'^(\S+\.java):\d+: error:')
for it in range(60):
    with open(out + '/files', 'w') as fl:
        fl.write('\n'.join(sorted(files) + fixed))
    r = subprocess.run(['javac', '-nowarn', '-encoding', 'UTF-8', '-proc:none', '-Xmaxerrs', '1000000',
                        '-XDshould-stop.ifError=FLOW', '-implicit:none', '-cp', cp, '-d', out + '/c', '@' + out + '/files'],
                       capture_output=True, text=True)
    text = r.stdout + r.stderr
    if why and why in files:
        keep, shown = False, []
        for line in text.split('\n'):
            if err_re.match(line) or line.endswith('errors') or line.endswith('error'):
                keep = line.startswith(why)
            if keep:
                shown.append(line)
        print('\n'.join(shown)[:20000])
    bad = {m.group(1) for m in map(err_re.match, text.split('\n')) if m}
    outside = bad - files
    if outside:
        print('errors outside src/main/java:', *sorted(outside)[:20], sep='\n  ')
        print('\n'.join(l for l in text.split('\n') if any(l.startswith(o) for o in outside))[:5000])
        sys.exit(1)
    print(f'pass {it}: {len(files)} files, {len(bad)} with errors', flush=True)
    if not bad:
        break
    files -= bad
excluded = [f[len('src/main/java/'):] for f in main if f not in files]
print(f'{len(files)} of {len(main)} files compile; {len(excluded)} excluded')
if not dry:
    pom = open('pom.xml').read()
    a = pom.index('<!-- not in yet: BEGIN')
    a = pom.index('\n', a) + 1
    b = pom.index('            <!-- not in yet: END')
    pom = pom[:a] + ''.join(f'            <exclude>{f}</exclude>\n' for f in excluded) + pom[b:]
    open('pom.xml', 'w').write(pom)
