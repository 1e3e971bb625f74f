/*
 * Walks every classpath root that holds the package's directory, whether a folder or a jar, and
 * loads each class file found beneath it, nested packages included. The results go into one
 * ordered set, so a class seen under two roots appears once.
 */
package com.evdevel.refect.utils;

import java.io.File;
import java.net.JarURLConnection;
import java.net.URL;
import java.net.URLDecoder;
import java.util.Enumeration;
import java.util.LinkedHashSet;
import java.util.Set;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;

/**
 * 找出类路径上一个包(含子包)的所有类, 目录和jar都可
 */
public class ClassFind {

	public static Set<Class<?>> getClasses(String packageName) throws Exception {
		Set<Class<?>> classes = new LinkedHashSet<Class<?>>();
		ClassLoader loader = Thread.currentThread().getContextClassLoader();
		String pack = packageName.trim();
		String path = pack.replace('.', '/');
		Enumeration<URL> urls = loader.getResources(path);
		while (urls.hasMoreElements()) {
			URL url = urls.nextElement();
			if ("file".equals(url.getProtocol())) {
				// The file URL is percent-decoded, so a space in the path (%20) becomes a real
				// directory name.
				findInDir(pack, new File(URLDecoder.decode(url.getFile(), "UTF-8")), loader, classes);
			} else if ("jar".equals(url.getProtocol())) {
				JarFile jar = ((JarURLConnection) url.openConnection()).getJarFile();
				Enumeration<JarEntry> entries = jar.entries();
				while (entries.hasMoreElements()) {
					String name = entries.nextElement().getName();
					// The trailing slash keeps package "a/b" from matching entries under "a/bc".
					if (name.startsWith(path + "/") && name.endsWith(".class")) {
						// Drops the six characters of ".class": "a/b/C.class" becomes "a.b.C";
						// inner classes such as "C$1" are kept too.
						add(name.substring(0, name.length() - 6).replace('/', '.'), loader, classes);
					}
				}
			}
		}
		return classes;
	}

	private static void findInDir(String pack, File dir, ClassLoader loader, Set<Class<?>> classes) {
		File[] files = dir.listFiles();
		if (files == null) {
			return;
		}
		for (File f : files) {
			if (f.isDirectory()) {
				// Each subdirectory adds its name as the next package segment.
				findInDir(pack + "." + f.getName(), f, loader, classes);
			} else if (f.getName().endsWith(".class")) {
				add(pack + "." + f.getName().substring(0, f.getName().length() - 6), loader, classes);
			}
		}
	}

	private static void add(String name, ClassLoader loader, Set<Class<?>> classes) {
		try {
			// Passing false loads the class without running its static initializers.
			classes.add(Class.forName(name, false, loader));
		} catch (Throwable e) {
			// Catching Throwable also covers linkage errors, so one bad class is logged and
			// skipped while the scan goes on.
			System.err.println("can not load " + name + ": " + e);
		}
	}
}
