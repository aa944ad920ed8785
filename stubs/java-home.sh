# Sourced by .ci/run and the README's commands: points JAVA_HOME at a JDK of version 21 or newer when
# the default java is older (the mDNS library dns-sd-kt-jvm is built for Java 21). Machines here carry
# Temurin 25 under /usr/lib/jvm beside the default OpenJDK 17.
if ! java -version 2>&1 | grep -qE 'version "(2[1-9]|[3-9][0-9])'; then
    for jdk in $(ls -d /usr/lib/jvm/temurin-*-jdk-* /usr/lib/jvm/java-2[1-9]-openjdk-* 2>/dev/null | sort -V -r); do
        if [ -x "$jdk/bin/java" ]; then export JAVA_HOME="$jdk" PATH="$jdk/bin:$PATH"; break; fi
    done
fi
