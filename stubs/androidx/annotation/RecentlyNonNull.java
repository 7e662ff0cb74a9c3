// Stands for androidx.annotation.RecentlyNonNull (a nullness marker in Google's SDK jars, in no served artifact).
package androidx.annotation;

public @interface RecentlyNonNull {}
