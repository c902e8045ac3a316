#!/usr/bin/env bash
# Unpacks the AARs that Maven lists (classes into target/classes, test-only ones into
# target/test-classes) and runs aapt over the app's and the AARs' resources: R classes and the .ap_.
set -euo pipefail
framework_res=$1
cd "$(dirname "$0")/.."
runtime=$(tr ':' '\n' < target/aars-runtime.txt)
testonly=$(tr ':' '\n' < target/aars-test.txt | grep -vxF -f <(echo "$runtime") || true)
mkdir -p target/classes target/test-classes target/generated-sources/r

unpack() { # aar, classes folder; prints the folder it unpacked into
    local dir=target/aars${1%.aar}
    rm -rf "$dir" && mkdir -p "$dir" && unzip -qo "$1" -d "$dir"
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
        [ -f "$jar" ] && unzip -qo "$jar" -d "$2"
    done
    echo "$dir"
}

res_args=() packages=()
for aar in $runtime; do
    dir=$(unpack "$aar" target/classes)
    [ -d "$dir/res" ] && res_args+=(-S "$dir/res")
    if [ -s "$dir/R.txt" ]; then
        packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
    fi
done
for aar in $testonly; do
    unpack "$aar" target/test-classes > /dev/null
done

extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -I "$framework_res" \
    -J target/generated-sources/r -F target/resources.ap_ -S src/main/res -A src/main/assets \
    "${res_args[@]}" ${extra:+--extra-packages "$extra"}
