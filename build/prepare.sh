#!/bin/bash
# Run by Maven at generate-sources (see pom.xml). Gradle's Android plugin does these steps elsewhere:
#  1. copies src/main/java into target/gen-src/main, less the files named in the exclude list ($1);
#  2. rewrites support-library AARs to AndroidX (Jetify.java), unpacks every AAR and puts its classes
#     into target/classes (test-only AARs into target/test-classes);
#  3. links the app's and the AARs' resources with Debian's aapt into target/resources.ap_ and R classes;
#  4. tells Robolectric where the manifest and the linked resources are.
set -euo pipefail
EXCLUDES=${1:-none}
T=target
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk

# 1. sources
rm -rf $T/gen-src/main && mkdir -p $T/gen-src/main
excluded=$(mktemp)
if [ "$EXCLUDES" != none ] && [ -f "$EXCLUDES" ]; then
    { grep -v '^\s*#' "$EXCLUDES" || true; } | sed '/^\s*$/d' | sed 's|^src/main/java/||' | sort -u > "$excluded"
fi
(cd src/main/java && find . -type f \( -name '*.kt' -o -name '*.java' \) | sed 's|^\./||' | sort) \
    | comm -23 - "$excluded" \
    | tar -C src/main/java -cf - -T - | tar -C $T/gen-src/main -xf -
rm -f "$excluded"

# 2. AARs
jetify_cp=$(ls $T/jetifier/*.jar | tr '\n' ':')
mkdir -p $T/aar $T/classes $T/test-classes $T/aars-jetified
unpack() { # aar, classes dir
    local aar=$1 out=$2 name
    name=$(basename "$aar" .aar)
    if [ ! -d $T/aar/$name ]; then
        local src=$aar
        case $name in
            kodein-android-*|multisnaprecyclerview-*)
                src=$T/aars-jetified/$name.aar
                java -cp "$jetify_cp" build/Jetify.java "$aar" "$src" ;;
        esac
        mkdir -p $T/aar/$name && (cd $T/aar/$name && unzip -qo "$OLDPWD/$src")
        for jar in $T/aar/$name/classes.jar $T/aar/$name/libs/*.jar; do
            if [ -f "$jar" ]; then (cd "$out" && unzip -qo "$OLDPWD/$jar"); fi
        done
        rm -f "$out/module-info.class" "$out"/META-INF/versions/*/module-info.class "$out"/META-INF/*.SF "$out"/META-INF/*.RSA
        # aapt v1 knows neither the <id name=""/> shorthand nor attributes newer than API 29
        if [ -d $T/aar/$name/res ]; then
            grep -rl '<id name=' $T/aar/$name/res | xargs -r sed -i 's/<id name=/<item type="id" name=/g' || true
            grep -rl 'android:lStar' $T/aar/$name/res | xargs -r sed -i 's/android:lStar/android_lStar/g' || true
            grep -rl '<attr format="[^"]*" name="android:' $T/aar/$name/res | xargs -r sed -i 's/<attr format="[^"]*" name="android:/<attr name="android:/g' || true
            # framework-res is API 29: resources only for API 30 and newer reference what it lacks
            rm -rf $T/aar/$name/res/*-v3[0-9]*
            # aapt v1 takes a fraction only as a typed item
            sed -i -E 's|<dimen name="([^"]*)">([0-9.]+%)</dimen>|<item name="\1" type="dimen" format="fraction">\2</item>|g' $T/aar/$name/res/values/*.xml 2>/dev/null || true
            # forward references to ids that a layout defines further down
            grep -rl '"@id/' $T/aar/$name/res --include='*.xml' | xargs -r sed -i 's|"@id/|"@+id/|g' || true
        fi
    fi
}
for aar in $T/aars/*.aar; do unpack "$aar" $T/classes; done
for aar in $T/aars-test/*.aar; do
    if [ ! -f $T/aars/$(basename "$aar") ]; then unpack "$aar" $T/test-classes; fi
done

# 3. resources
mkdir -p $T/extra-res/values src/main/res $T/generated-sources/r
cat > $T/extra-res/values/attrs.xml <<'XML'
<resources>
    <attr name="android_lStar" format="float"/>
</resources>
XML
res_args=(-S src/main/res)
packages=at.torvaria.baselibrary:at.torvaria.oesterreichlibrary
for dir in $T/aar/*/; do
    if [ -d "$dir/res" ]; then res_args+=(-S "$dir/res"); fi
    if [ -s "$dir/R.txt" ]; then
        pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
        packages="$packages:$pkg"
    fi
done
res_args+=(-S $T/extra-res)
assets=()
[ -d src/main/assets ] && assets=(-A src/main/assets)
rm -rf $T/generated-sources/r/* && mkdir -p $T/aapt
# aapt v1 refuses the '-' in the push action's name that the phone's installer takes: it links a copy with '_'
# in its place, and the '-' is put back into the linked manifest, which Robolectric reads
sed 's/\(android:name="[^"]*\)-/\1_/' src/main/AndroidManifest.xml > $T/aapt/AndroidManifest.xml
aapt package -f -m --auto-add-overlay --no-version-vectors -M $T/aapt/AndroidManifest.xml "${res_args[@]}" "${assets[@]}" \
    -I $FRAMEWORK -J $T/generated-sources/r -F $T/resources.ap_ --extra-packages "$packages"
python3 - $T/resources.ap_ <<'PY'
import sys, zipfile
path = sys.argv[1]
with zipfile.ZipFile(path) as z:
    entries = [(i, z.read(i.filename)) for i in z.infolist()]
with zipfile.ZipFile(path, 'w') as z:
    for info, data in entries:
        if info.filename == 'AndroidManifest.xml':
            data = data.replace('landsalzburg_a99cc'.encode('utf-16-le'), 'landsalzburg-a99cc'.encode('utf-16-le'))
        z.writestr(info, data)
PY

# 4. Robolectric's view of the app
mkdir -p $T/test-classes/com/android/tools
cat > $T/test-classes/com/android/tools/test_config.properties <<EOF
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$T/resources.ap_
android_custom_package=at.torvaria.landsalzburgapp
EOF
