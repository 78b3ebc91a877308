#!/usr/bin/env python3
"""Rewrites build-excluded.txt: the first-commit Java files that compile with what the build has come in,
the rest stay listed. Runs javac again and again, each time leaving out the files that had errors, until
what is left compiles. Kotlin files keep their place in the list (mvn compile checks those); the Kotlin files in the
build are compiled first (kotlinc, against the whole Java tree) so that javac sees their classes.
Needs a `mvn compile` first (R.java, AAR classes, target/cp.txt). Usage: python3 tools/build-list.py"""
import os, re, subprocess, sys, tempfile

root = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
os.chdir(root)
src = "src/main/java"
subprocess.run(["mvn", "-q", "-o", "-B", "dependency:build-classpath", "-Dmdep.outputFile=target/cp.txt"], check=True)
cp = open("target/cp.txt").read().strip() + ":target/classes"
allfiles = sorted(os.path.relpath(os.path.join(d, f), src) for d, _, fs in os.walk(src) for f in fs)
old = [l.strip() for l in open("build-excluded.txt") if l.strip() and not l.startswith("#")]
kt_out = {f for f in old if f.endswith(".kt")}
extra = [os.path.join(d, f) for top in ("stubs/java", "target/generated-sources/r")
         for d, _, fs in os.walk(top) for f in fs if f.endswith(".java")]
cand = {f for f in allfiles if f.endswith(".java")}
out = tempfile.mkdtemp()
kt = [os.path.join(src, f) for f in allfiles if f.endswith(".kt") and f not in kt_out]
if kt:
    jroot = out + "/java"  # the Java tree without its .kt files, which kotlinc would compile too
    for f in cand:
        os.makedirs(os.path.dirname(os.path.join(jroot, f)), exist_ok=True)
        os.link(os.path.join(src, f), os.path.join(jroot, f))
    m2 = os.path.expanduser("~/.m2/repository/org/jetbrains/")
    jars = [m2 + "kotlin/kotlin-compiler/2.1.0/kotlin-compiler-2.1.0.jar", m2 + "kotlin/kotlin-stdlib/2.1.0/kotlin-stdlib-2.1.0.jar",
            m2 + "kotlin/kotlin-script-runtime/2.1.0/kotlin-script-runtime-2.1.0.jar", m2 + "kotlin/kotlin-reflect/1.6.10/kotlin-reflect-1.6.10.jar",
            m2 + "kotlin/kotlin-daemon-embeddable/2.1.0/kotlin-daemon-embeddable-2.1.0.jar", m2 + "annotations/13.0/annotations-13.0.jar"]
    jars += [os.path.join(d, f) for top in (m2 + "intellij/deps/trove4j", m2 + "kotlinx/kotlinx-coroutines-core-jvm")
             for d, _, fs in os.walk(top) for f in fs if f.endswith(".jar")][:2]
    r = subprocess.run(["java", "-Xmx3g", "-cp", ":".join(jars), "org.jetbrains.kotlin.cli.jvm.K2JVMCompiler", "-no-stdlib",
                        "-no-reflect", "-nowarn", "-Xnullability-annotations=@android.annotation:warn", "-jvm-target", "1.8",
                        "-cp", cp, "-d", out + "/kt"] + kt + [jroot, "stubs/java", "target/generated-sources/r"],
                       capture_output=True, text=True)
    if r.returncode != 0:
        sys.exit("kotlinc:\n" + r.stderr[-3000:])
    cp = out + "/kt:" + cp
err_re = re.compile(r"^(.*?\.java):\d+: error:")
while True:
    with open(os.path.join(out, "args"), "w") as a:
        a.write("\n".join(extra + [os.path.join(src, f) for f in sorted(cand)]))
    r = subprocess.run(["javac", "-J-Xmx3g", "--release", "8", "-proc:none", "-nowarn", "-encoding", "UTF-8",
                        "-Xmaxerrs", "1000000", "-XDshould-stop.ifError=FLOW", "-cp", cp, "-d", out,
                        "@" + os.path.join(out, "args")], capture_output=True, text=True)
    bad = {os.path.relpath(m.group(1), src) for m in map(err_re.match, r.stderr.splitlines()) if m}
    outside = {b for b in bad if b.startswith("..")}
    if outside:
        sys.exit("errors outside src/main/java:\n" + "\n".join(sorted(outside)) + "\n" + r.stderr[-3000:])
    print(f"{len(cand)} files, {len(bad)} with errors", flush=True)
    if not bad:
        if r.returncode != 0:
            sys.exit(r.stderr[-3000:])
        break
    cand -= bad
excluded = [f for f in allfiles if f not in cand and (f.endswith(".java") or f in kt_out)]
with open("build-excluded.txt", "w") as f:
    f.write("# first-commit files (under src/main/java) not yet in the build; tools/build-list.py rewrites it\n")
    f.write("".join(x + "\n" for x in excluded))
print(f"in the build: {len(allfiles) - len(excluded)} of {len(allfiles)}")
