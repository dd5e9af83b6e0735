#!/bin/sh
# $1 = ":"-separated AAR files. Unzip each AAR; its classes.jar goes into target/classes (compile + test
# class path), its res/ (if any) becomes an aapt overlay and its package gets an R with the app's final ids.
# stubs/src/main/res holds the resources of the stand-in view SDK (com.youyi.yyviewsdklibrary).
set -e
S= P=
mkdir -p target/aar target/generated-sources/r
for a in $(echo "$1" | tr : ' '); do
  d=target/aar/$(basename $a .aar)
  unzip -qo $a -d $d
  unzip -qo $d/classes.jar -d target/classes
  [ "$(ls -A $d/res 2>/dev/null)" ] || continue
  find $d/res -path '*/values*' -name '*.xml' -exec sed -i 's/<id name=/<item type="id" name=/' {} +  # aapt1 lacks <id>
  S="$S -S $d/res" P="$P:$(grep -o 'package="[^"]*"' $d/AndroidManifest.xml | cut -d'"' -f2)"
done
exec aapt package -f -m --auto-add-overlay --extra-packages com.youyi.yyviewsdklibrary$P -J target/generated-sources/r \
  -M src/main/AndroidManifest.xml -S src/main/res -S stubs/src/main/res $S -A src/main/assets \
  -I /usr/share/android-framework-res/framework-res.apk -F target/resources.ap_
