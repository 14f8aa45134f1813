#!/usr/bin/env python3
"""Compiles the files and folders given, with stubs/ and R, against the app's class path and the
classes of the last whole build (app/target/classes), and prints each file's errors: a quick look
at a part while the whole takes minutes. Usage: tools/check.py PATH... [--memory 3g]"""
import argparse, os, shutil, subprocess, sys, tempfile

sys.path.insert(0, os.path.dirname(os.path.abspath(__file__)))
import compile as c

parser = argparse.ArgumentParser()
parser.add_argument("paths", nargs="+")
parser.add_argument("--memory", default="3g")
opts = parser.parse_args()

work = tempfile.mkdtemp()
gen = os.path.join(work, "r")
if subprocess.run([sys.executable, os.path.join(c.root, "tools", "prepare.py"), "--r-only", gen]).returncode:
    sys.exit("aapt failed")
files = []
for p in opts.paths:
    files += c.sources(p) if os.path.isdir(p) else [os.path.abspath(p)]
files += c.sources(os.path.join(c.root, "stubs"), gen)
files = sorted(set(files))
classpath = c.app_classpath()
built = os.path.join(c.root, "app", "target", "classes")
if os.path.isdir(built):
    classpath.append(built)
out = os.path.join(work, "classes")
code, output = c.kotlinc(files, out, classpath, opts.memory)
found = c.errors(output)
if not found and code == 0:
    java = [f for f in files if f.endswith(".java")]
    if java:
        code, output = c.javac(java, out, [out] + classpath)
        found = c.errors(output)
if code and not found:
    print(output[-5000:])
for f in sorted(found):
    print(os.path.relpath(f, c.root))
    for m in found[f][:8]:
        print("    " + m)
print("%d files with errors" % len(found))
shutil.rmtree(work, ignore_errors=True)
sys.exit(1 if code else 0)
