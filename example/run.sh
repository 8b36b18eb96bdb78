#!/usr/bin/env bash
# Builds the library, compiles the sample test alone into a folder of its own and runs the caller on it.
set -e
cd "$(dirname "$0")/.."
mvn -B -q compile dependency:build-classpath -Dmdep.outputFile=target/classpath.txt
cp="target/classes:$(cat target/classpath.txt)"
rm -rf target/example
javac -cp "$cp" -d target/example/sample example/SampleSeleniumTest.java
javac -cp "$cp" -d target/example/caller example/RunSample.java
java -cp "$cp:target/example/caller" RunSample "file://$PWD/README.md" CHROME "$PWD/target/example/sample"
