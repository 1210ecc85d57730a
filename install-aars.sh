#!/usr/bin/env bash
# Maven puts no AAR on a class path: this installs each needed AAR's classes.jar into the local
# Maven repository under the groupId local.aar, so no real artifact's POM is overwritten.
set -euo pipefail
cd "$(mktemp -d)"

install_aar() { # aar-file artifactId version
  unzip -o -q "$1" classes.jar
  mvn -q install:install-file -Dfile=classes.jar -DgroupId=local.aar -DartifactId="$2" -Dversion="$3" -Dpackaging=jar
}

rn=package/android/com/facebook/react/react-native/0.57.8/react-native-0.57.8.aar
npm pack --silent react-native@0.57.8 >/dev/null
tar xzf react-native-0.57.8.tgz "$rn"
install_aar "$rn" react-native 0.57.8

for gav in com.facebook.soloader:soloader:0.5.1 androidx.test:monitor:1.8.0; do
  IFS=: read -r group artifact version <<< "$gav"
  mvn -q dependency:get -Dartifact="$gav:aar" -Dtransitive=false
  install_aar "$HOME/.m2/repository/${group//.//}/$artifact/$version/$artifact-$version.aar" "$artifact" "$version"
done
