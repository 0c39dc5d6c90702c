# Unpacks the AARs and makes R and target/app.ap_ with Debian's aapt.
set -e
cd target
mkdir -p aars gen
for a in aar/*.aar; do
d=aars/$(basename $a .aar)
unzip -qo $a -d $d
unzip -qo $d/classes.jar -d classes
[ -d $d/res ] && S="$S -S $d/res" && P="$P:$(grep -o 'package="[^"]*' $d/AndroidManifest.xml | cut -d'"' -f2)"
done
sed -i 's/<id name=/<item type="id" name=/' aars/*/res/values/values.xml
sed -i 's|"@id/|"@+id/|g' aars/*/res/layout*/*.xml
rm aars/material*/res/layout/material_timepicker_dialog.xml
aapt package -f -m --auto-add-overlay -I /usr/share/android-framework-res/framework-res.apk -M ../src/main/AndroidManifest.xml -S ../src/main/res $S -J gen -F app.ap_ --extra-packages ${P#:}
javac -d classes $(find gen -name R.java)
