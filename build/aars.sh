#!/usr/bin/env bash
# Run by Maven (generate-sources) from the project root, after dependency:copy-dependencies
# has put every AAR into target/aars. Unzips each AAR and its classes into target/classes (the
# androidx.test AARs Robolectric brings stay beside it: surefire gets their classes.jar), then runs
# aapt once: R classes for the app and the AARs, and the resource package target/resources.ap_.
set -euo pipefail
T=target
mkdir -p "$T/classes" "$T/generated-sources/r"
unzip_to() { python3 -m zipfile -e "$1" "$2"; }

res_args=() pkgs=()
for aar in "$T"/aars/*.aar; do
  dir="${aar%.aar}"
  rm -rf "$dir" && mkdir -p "$dir" && unzip_to "$aar" "$dir"
  case "$(basename "$dir")" in
    androidx.test.*) ;;                       # test only: surefire additionalClasspathElements
    *) [ -f "$dir/classes.jar" ] && unzip_to "$dir/classes.jar" "$T/classes" ;;
  esac
  # an AAR whose R.txt lists entries needs its own R; one with resources adds them
  if [ -s "$dir/R.txt" ]; then
    pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
  fi
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then res_args+=(-S "$dir/res"); fi
done

assets=()
[ -d src/main/assets ] && assets=(-A src/main/assets)
extra=()
[ ${#pkgs[@]} -gt 0 ] && extra=(--extra-packages "$(IFS=:; echo "${pkgs[*]}")")

aapt package -f -m -J "$T/generated-sources/r" -M src/main/AndroidManifest.xml -S src/main/res \
  "${res_args[@]}" --auto-add-overlay "${extra[@]}" "${assets[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk -F "$T/resources.ap_"
echo "aars.sh: R for com.ua.sylavan.client ${pkgs[*]}"
