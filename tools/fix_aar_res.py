"""Rewrites a copy of the AARs' res so that Debian's aapt v1 (framework API 29) reads it:
expands <macro> resources, writes <id name=".."/> as <item type="id" .../>, drops a format
on redeclared android: attributes, declares ids that layouts name before they are made,
gives percentage dimensions a plain size, and drops folders and attributes newer than API 29."""
import os, re, shutil, sys

root = sys.argv[1]
NEWER = ("lStar",)  # textFontWeight and fontVariationSettings exist in API 29
for d in [os.path.join(a, b) for a, bs, _ in os.walk(root) for b in bs]:
    m = re.search(r"-v(\d+)$", d)
    if m and int(m.group(1)) > 29 and os.path.isdir(d):
        shutil.rmtree(d)  # resources for API 30 and up name framework resources aapt lacks
files = [os.path.join(d, f) for d, _, fs in os.walk(root) for f in fs if f.endswith(".xml")]
macros = {}
for p in files:
    if os.sep + "values" in p:
        for name, value in re.findall(r'<macro name="([^"]+)">([^<]*)</macro>', open(p).read()):
            macros[name] = value
for p in files:
    s = open(p).read()
    t = re.sub(r'\s*<macro name="[^"]+">[^<]*</macro>', "", s)
    t = re.sub(r'@macro/([A-Za-z0-9_.]+)', lambda m: macros[m.group(1)], t)
    if os.sep + "values" in p:
        t = re.sub(r'<id name="([^"]*)"\s*/>', r'<item type="id" name="\1"/>', t)
        t = re.sub(r'(<dimen name="[^"]+">)[0-9.]+%(</dimen>)', r'\g<1>16dp\2', t)  # no fractions
        t = re.sub(r'<attr format="[^"]*" name="android:', '<attr name="android:', t)
        # android:lStar (API 31) as an app attribute, so R keeps the ColorStateListItem_android_lStar
        # field that androidx.core reads on API 31 and up; nothing sets it, so the default applies.
        t = t.replace('<attr name="android:lStar"/>', '<attr name="android_lStar" format="float"/>')
    if os.sep + "layout" in p:
        t = t.replace('"@id/', '"@+id/')
    t = "\n".join(l for l in t.split("\n") if not any("android:" + a in l for a in NEWER))
    if t != s:
        open(p, "w").write(t)
