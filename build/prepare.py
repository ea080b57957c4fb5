#!/usr/bin/env python3
"""Build step run by Maven (generate-sources): puts the AARs' classes on the class path, runs Debian's aapt
over the app's and the AARs' resources (R classes and the resources file Robolectric loads) and builds
native-lib for this machine. Arguments: project dir, build dir, java home."""
import os, re, shutil, subprocess, sys, zipfile

base, target, java_home = sys.argv[1:4]
aars = os.path.join(target, 'aar')
FRAMEWORK = '/usr/share/android-framework-res/framework-res.apk'


def unpack_classes(name, src):
    out = os.path.join(target, 'test-classes' if name == 'monitor' else 'classes')
    jars = [os.path.join(src, 'classes.jar')]
    libs = os.path.join(src, 'libs')
    if os.path.isdir(libs):
        jars += [os.path.join(libs, j) for j in os.listdir(libs) if j.endswith('.jar')]
    for jar in jars:
        if os.path.isfile(jar):
            with zipfile.ZipFile(jar) as z:
                for entry in z.namelist():
                    if not entry.startswith('META-INF/'):
                        z.extract(entry, out)


def rewrite_res(src, dst):
    """aapt v1 does not take some newer forms: <id name=..>, formats on android: attrs, "@id/" in layouts."""
    shutil.copytree(src, dst)
    for folder in os.listdir(dst):
        for f in os.listdir(os.path.join(dst, folder)):
            path = os.path.join(dst, folder, f)
            if not f.endswith('.xml'):
                continue
            text = open(path, encoding='utf-8').read()
            if folder.startswith('values'):
                text = re.sub(r'<id name="([^"]+)"\s*/>', r'<item type="id" name="\1"/>', text)
                text = re.sub(r'<id name="([^"]+)"\s*>\s*</id>', r'<item type="id" name="\1"/>', text)
                text = re.sub(r'<attr ([^>]*?)format="[^"]*"([^>]*?name="android:)', r'<attr \1\2', text)
                text = re.sub(r'<attr ([^>]*?name="android:[^"]*"[^>]*?)\s*format="[^"]*"', r'<attr \1', text)
            elif folder.startswith('layout'):
                text = text.replace('"@id/', '"@+id/')
            open(path, 'w', encoding='utf-8').write(text)


res_dirs, packages = [], []
stamp = os.path.join(target, 'aar', '.unpacked')
listing = '\n'.join(sorted(f for f in os.listdir(aars) if f.endswith('.aar')))
fresh = not os.path.exists(stamp) or open(stamp).read() != listing
res_root = os.path.join(target, 'aar-res')
if fresh and os.path.isdir(res_root):
    shutil.rmtree(res_root)
for aar in sorted(os.listdir(aars)):
    if not aar.endswith('.aar'):
        continue
    name, src = aar[:-4], os.path.join(aars, aar[:-4])
    if fresh:
        shutil.rmtree(src, ignore_errors=True)
        with zipfile.ZipFile(os.path.join(aars, aar)) as z:
            z.extractall(src)
        unpack_classes(name, src)
    manifest = os.path.join(src, 'AndroidManifest.xml')
    res = os.path.join(src, 'res')
    if name == 'monitor' or not os.path.isdir(res) or not os.listdir(res):
        continue
    dst = os.path.join(res_root, name)
    if fresh:
        rewrite_res(res, dst)
    res_dirs.append(dst)
    packages.append(re.search(r'package="([^"]+)"', open(manifest, encoding='utf-8').read()).group(1))
open(stamp, 'w').write(listing)

gen = os.path.join(target, 'generated-sources', 'r')
os.makedirs(gen, exist_ok=True)
apk = os.path.join(target, 'resources.ap_')
manifest = os.path.join(base, 'src', 'main', 'AndroidManifest.xml')
cmd = ['aapt', 'package', '-f', '-m', '-M', manifest, '-S', os.path.join(base, 'src', 'main', 'res')]
for r in res_dirs:
    cmd += ['-S', r]
assets = os.path.join(base, 'src', 'main', 'assets')
cmd += ['--auto-add-overlay', '-I', FRAMEWORK] + (['-A', assets] if os.path.isdir(assets) else []) + [
        '-J', gen, '-F', apk, '--extra-packages', ':'.join(packages + ['com.wp.girls.number'])]
subprocess.run(cmd, check=True)

config = os.path.join(target, 'test-classes', 'com', 'android', 'tools')
os.makedirs(config, exist_ok=True)
with open(os.path.join(config, 'test_config.properties'), 'w') as f:
    f.write(f'android_resource_apk={apk}\nandroid_merged_manifest={manifest}\n'
            'android_custom_package=com.lyricalvideomaker.vidmax\n')

native = os.path.join(target, 'native')
os.makedirs(native, exist_ok=True)
inc = os.path.join(java_home, 'include')
subprocess.run(['gcc', '-shared', '-fPIC', '-O2', '-I', inc, '-I', os.path.join(inc, 'linux'),
                '-o', os.path.join(native, 'libnative-lib.so'),
                os.path.join(base, 'src', 'main', 'cpp', 'native-lib.c')], check=True)
