// Stand-in for the n6platform host: version facts of the host's primary module.
package com.dalsatro.n6platform.server.core.config;

public class ModuleInfoProvider {
    private final ModuleInfo primaryModule;

    public ModuleInfoProvider(String version, String buildNumber) {
        this.primaryModule = new ModuleInfo(version, buildNumber);
    }

    public ModuleInfo getPrimaryModule() {
        return primaryModule;
    }

    /** Version and build number; either is null when unknown. */
    public static class ModuleInfo {
        private final String version;
        private final String buildNumber;

        ModuleInfo(String version, String buildNumber) {
            this.version = version;
            this.buildNumber = buildNumber;
        }

        public String getVersion() {
            return version;
        }

        public String getBuildNumber() {
            return buildNumber;
        }
    }
}
