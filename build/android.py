#!/usr/bin/env python3
"""Android's part of the build, run by Maven in generate-sources.

Unpacks the classes of each AAR that Maven copied to target/aar into target/classes, compiles the
app's resources and every library's with Debian's aapt into the app's R class, one R class per
library package and the resource package that Robolectric loads, and names them in Robolectric's
test_config.properties.
"""
import glob
import os
import re
import shutil
import subprocess
import zipfile

TARGET = os.path.abspath('target')
FRAMEWORK = '/usr/share/android-framework-res/framework-res.apk'
MANIFEST = os.path.abspath('src/main/AndroidManifest.xml')
R_DIR = f'{TARGET}/generated-sources/r'
NEWEST_API = 29  # of Debian's framework-res.apk: folders for later releases are dropped


def unpack(aar, res_dir):
    """Extracts the AAR's jars into target/classes and its res folder into res_dir; returns its
    package and R.txt."""
    with zipfile.ZipFile(aar) as archive:
        for entry in archive.namelist():
            if entry == 'classes.jar' or entry.startswith('libs/') and entry.endswith('.jar'):
                with zipfile.ZipFile(archive.open(entry)) as jar:
                    jar.extractall(f'{TARGET}/classes')
            elif entry.startswith('res/') and not entry.endswith('/'):
                version = re.search(r'-v(\d+)/', entry)
                if not version or int(version.group(1)) <= NEWEST_API:
                    archive.extract(entry, res_dir)
        package = re.search(r'package="([^"]+)"', archive.read('AndroidManifest.xml').decode()).group(1)
        symbols = archive.read('R.txt').decode() if 'R.txt' in archive.namelist() else ''
    return package, symbols


def fix(res):
    """Rewrites what aapt and the API 29 framework reject in current AndroidX resources."""
    files = glob.glob(f'{res}/*/*.xml')
    macros = {}
    for path in files:
        for name, value in re.findall(r'<macro name="([^"]+)">([^<]*)</macro>', open(path).read()):
            macros[name] = value
    for path in files:
        text = original = open(path).read()
        text = re.sub(r'@macro/([\w.]+)', lambda m: macros[m.group(1)], text)
        text = text.replace('android:lStar', 'android_lStar')
        if os.path.basename(os.path.dirname(path)).startswith('values'):
            text = re.sub(r'\s*<macro name=[^>]*>[^<]*</macro>', '', text)
            text = re.sub(r'<id name=', '<item type="id" name=', text)
            text = re.sub(r'<attr format="[^"]*" name="android:', '<attr name="android:', text)
            text = re.sub(r'<dimen name="([^"]+)">([^<]*%)</dimen>', r'<item name="\1" type="dimen">\2</item>', text)
            text = text.replace('<attr name="android_lStar"/>', '<attr name="android_lStar" format="float|reference"/>')
        else:
            text = text.replace('="@id/', '="@+id/')
        if text != original:
            open(path, 'w').write(text)


def library_r(package, symbols, values):
    """An R class for a library package with the symbols of its R.txt, valued as in the app's."""
    classes = {}
    for line in symbols.splitlines():
        kind, kind_class, name = line.split()[:3]
        if (kind_class, name) in values:
            field = 'public static final %s %s = %s;' % (kind, name, values[kind_class, name])
            classes.setdefault(kind_class, {})[name] = field
    body = ''.join('public static final class %s {\n%s\n}\n' % (kind_class, '\n'.join(fields.values()))
                   for kind_class, fields in classes.items())
    path = f'{R_DIR}/{package.replace(".", "/")}/R.java'
    os.makedirs(os.path.dirname(path), exist_ok=True)
    open(path, 'w').write('package %s;\n\npublic final class R {\n%s}\n' % (package, body))


def main():
    for folder in (f'{TARGET}/res', R_DIR):
        shutil.rmtree(folder, ignore_errors=True)
    libraries = {}
    command = ['aapt', 'package', '-f', '-m', '--auto-add-overlay', '-M', MANIFEST, '-S', 'src/main/res']
    for aar in sorted(glob.glob(f'{TARGET}/aar/*.aar')):
        res_dir = f'{TARGET}/res/{os.path.basename(aar)[:-4]}'
        package, symbols = unpack(aar, res_dir)
        libraries[package] = libraries.get(package, '') + symbols
        if os.path.isdir(f'{res_dir}/res'):
            fix(f'{res_dir}/res')
            command += ['-S', f'{res_dir}/res']
    os.makedirs(R_DIR)
    command += ['-I', FRAMEWORK, '-J', R_DIR, '--output-text-symbols', TARGET, '-F', f'{TARGET}/resources.ap_']
    subprocess.run(command, check=True)

    values = {}
    for line in open(f'{TARGET}/R.txt'):
        kind, kind_class, name, value = line.rstrip('\n').split(' ', 3)
        values[kind_class, name] = value
    for package, symbols in libraries.items():
        if symbols and package != 'com.miritec.gallery':
            library_r(package, symbols, values)

    config = f'{TARGET}/test-classes/com/android/tools'
    os.makedirs(config, exist_ok=True)
    open(f'{config}/test_config.properties', 'w').write(
        f'android_merged_manifest={MANIFEST}\nandroid_resource_apk={TARGET}/resources.ap_\n'
        'android_custom_package=com.miritec.gallery\n')


main()
