#!/usr/bin/env python3
"""Build step (generate-sources): compiles the native core's stand-in (stubs/native/emu.c) into
target/native/libemu.so with the machine's gcc and the JDK's JNI headers."""
import os, shutil, subprocess, sys

ROOT = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
src = os.path.join(ROOT, "stubs", "native", "emu.c")
out_dir = os.path.join(ROOT, "target", "native")
out = os.path.join(out_dir, "libemu.so")
os.makedirs(out_dir, exist_ok=True)
if os.path.exists(out) and os.path.getmtime(out) >= os.path.getmtime(src):
    sys.exit(0)
jdk = os.path.dirname(os.path.dirname(os.path.realpath(shutil.which("javac"))))
inc = os.path.join(jdk, "include")
sys.exit(subprocess.run(["gcc", "-shared", "-fPIC", "-O2", "-I", inc, "-I", os.path.join(inc, "linux"),
                         "-o", out, src]).returncode)
