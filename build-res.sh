#!/usr/bin/env bash
# Unpacks the AARs onto the class paths and links the resources with Debian's aapt:
# R.java for the app and the libraries whose code reads its own R, and the resource APK that
# Robolectric loads.
set -euo pipefail
out=${1:-target}
base=$(cd "$(dirname "$0")" && pwd)
mkdir -p "$out/exploded" "$out/classes" "$out/test-classes" "$out/generated-sources/r"
libres=()
pkgs=()
for kind in main test; do
    classes="$out/classes"; [ "$kind" = test ] && classes="$out/test-classes"
    for aar in "$out/aars/$kind"/*.aar; do
        [ -e "$aar" ] || continue
        dir="$out/exploded/$(basename "$aar" .aar)"
        rm -rf "$dir"; mkdir -p "$dir"
        unzip -qo "$aar" -d "$dir"
        if [ -f "$dir/classes.jar" ]; then
            unzip -qo "$dir/classes.jar" -d "$classes" -x 'META-INF/*' >/dev/null 2>&1 || [ $? -eq 11 ]
        fi
        if [ "$kind" = main ]; then
            [ -d "$dir/res" ] && libres+=(-S "$dir/res")
            pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
            if [ -n "$pkg" ] && [ -f "$dir/classes.jar" ] && unzip -p "$dir/classes.jar" | grep -ac "${pkg//.//}/R\\$" >/dev/null; then
                pkgs+=("$pkg")
            fi
        fi
    done
done
extra=$(IFS=:; echo "${pkgs[*]}")
aapt package -f -m --auto-add-overlay \
    -M "$base/src/main/AndroidManifest.xml" -S "$base/src/main/res" "${libres[@]}" \
    -A "$base/src/main/assets" \
    -I /usr/share/android-framework-res/framework-res.apk \
    ${extra:+--extra-packages "$extra"} \
    -J "$out/generated-sources/r" -F "$out/app.ap_"
