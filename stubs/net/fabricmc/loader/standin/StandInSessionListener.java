// Stand-in for Fabric Loader in tests: boots it when JUnit opens a session, so that tests load through the weaving class loader.
package net.fabricmc.loader.standin;

import org.junit.platform.launcher.LauncherSession;
import org.junit.platform.launcher.LauncherSessionListener;

public final class StandInSessionListener implements LauncherSessionListener {
	@Override
	public void launcherSessionOpened(LauncherSession session) {
		try {
			Thread.currentThread().setContextClassLoader(StandInLoader.boot());
		} catch (Exception e) {
			throw new IllegalStateException("The Fabric Loader stand-in did not boot", e);
		}
	}
}
