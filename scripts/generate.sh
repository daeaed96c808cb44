#!/usr/bin/env bash
# generate-sources: support-library classes onto the class path, R and resources.ap_ from aapt,
# and the stand-in native libraries of stubs/native built with gcc.
set -euo pipefail
target=$1; framework=$2
base=$(cd "$(dirname "$0")/.." && pwd)
mkdir -p "$target/classes" "$target/aar-test-classes" "$target/generated-sources/r" "$target/native"

# AAR classes: androidx.test ones are for tests only, the support libraries for the main code
res_args=(); packages=com.lormetec.expression
for aar in "$target"/aar-files/*.aar; do
  name=$(basename "$aar" .aar); dir="$target/aar/$name"
  [[ -d $dir ]] || { mkdir -p "$dir" && unzip -qo "$aar" -d "$dir"; }
  case $name in
    androidx.test*) out="$target/aar-test-classes" ;;
    *) out="$target/classes"
       if [[ -d $dir/res ]] && [[ -n $(ls -A "$dir/res") ]]; then
         res_args+=(-S "$dir/res")
         packages+=":$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)"
       fi ;;
  esac
  for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
    if [[ -f $jar ]] && [[ ! -f $dir/.unpacked ]]; then unzip -qo "$jar" -d "$out" -x 'META-INF/*' || true; fi
  done
  touch "$dir/.unpacked"
done

assets=(); [[ -d $base/src/main/assets ]] && assets=(-A "$base/src/main/assets")
aapt package -f -m --auto-add-overlay -J "$target/generated-sources/r" \
  -M "$base/src/main/AndroidManifest.xml" -S "$base/src/main/res" "${res_args[@]}" "${assets[@]}" \
  -I "$framework" -F "$target/resources.ap_" --extra-packages "$packages"

# stand-in native libraries: stubs/native/<name>/*.c -> target/native/lib<name>.so
java_home=$(dirname "$(dirname "$(readlink -f "$(command -v javac)")")")
for lib in "$base"/stubs/native/*/; do
  [[ -d $lib ]] || continue
  name=$(basename "$lib")
  gcc -shared -fPIC -O1 -I"$java_home/include" -I"$java_home/include/linux" \
    -o "$target/native/lib$name.so" "$lib"/*.c
done
