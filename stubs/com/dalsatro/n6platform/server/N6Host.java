// Stand-in for the n6platform host server: starts a Guice injector for the given modules, binds the host
// services to their in-memory stand-ins and binds each module property (the defaults in the module's
// module.properties, overlaid by the caller's settings) as String, StringConfig, BooleanConfig,
// IntegerConfig, DurationConfig or SecretsCredentialConfig, whichever the injection point asks for.
// Host settings: n6.clusterNodeName, n6.logicalName, n6.module.version, n6.module.buildNumber.
package com.dalsatro.n6platform.server;

import com.dalsatro.n6platform.server.core.config.ModuleInfoProvider;
import com.dalsatro.n6platform.server.core.config.ModuleProperty;
import com.dalsatro.n6platform.server.core.config.N6Module;
import com.dalsatro.n6platform.server.core.config.ServerInfoProvider;
import com.dalsatro.n6platform.server.core.config.types.BooleanConfig;
import com.dalsatro.n6platform.server.core.config.types.DurationConfig;
import com.dalsatro.n6platform.server.core.config.types.IntegerConfig;
import com.dalsatro.n6platform.server.core.config.types.SecretsCredentialConfig;
import com.dalsatro.n6platform.server.core.config.types.StringConfig;
import com.dalsatro.n6platform.server.core.content.ContentRegistry;
import com.dalsatro.n6platform.server.core.content.log.ContentLogFactory;
import com.dalsatro.n6platform.server.core.dependencies.ServerDependencyRegistry;
import com.dalsatro.n6platform.server.core.lifecycle.LifeCycleManager;
import com.dalsatro.n6platform.server.system.jobs.Job;
import com.dalsatro.n6platform.server.system.jobs.JobResult;
import com.dalsatro.n6platform.server.system.jobs.JobScheduler;
import com.dalsatro.n6platform.server.webconsole.checks.MonitorCheckRegistry;
import com.google.inject.AbstractModule;
import com.google.inject.Guice;
import com.google.inject.Injector;
import com.google.inject.Module;
import com.google.inject.TypeLiteral;
import com.google.inject.matcher.Matchers;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.lang.annotation.Annotation;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.function.Function;

public class N6Host {
    private final ContentLogFactory contentLogFactory = new ContentLogFactory();
    private final ContentRegistry contentRegistry = new ContentRegistry();
    private final ServerDependencyRegistry serverDependencyRegistry = new ServerDependencyRegistry();
    private final MonitorCheckRegistry monitorCheckRegistry = new MonitorCheckRegistry();
    private final JobScheduler jobScheduler = new JobScheduler();
    private final LifeCycleManager lifeCycleManager = new LifeCycleManager();
    private final Injector injector;

    public N6Host(Properties settings, N6Module... modules) {
        final String clusterNodeName = settings.getProperty("n6.clusterNodeName");
        final ServerInfoProvider serverInfoProvider = new ServerInfoProvider(localHostName(),
                clusterNodeName == null ? null : new StringConfig(clusterNodeName),
                settings.getProperty("n6.logicalName", "n6"));
        final ModuleInfoProvider moduleInfoProvider = new ModuleInfoProvider(
                settings.getProperty("n6.module.version"), settings.getProperty("n6.module.buildNumber"));
        final List<Module> all = new ArrayList<>();
        all.add(new AbstractModule() {
            @Override
            protected void configure() {
                bind(ContentLogFactory.class).toInstance(contentLogFactory);
                bind(ContentRegistry.class).toInstance(contentRegistry);
                bind(ServerDependencyRegistry.class).toInstance(serverDependencyRegistry);
                bind(MonitorCheckRegistry.class).toInstance(monitorCheckRegistry);
                bind(JobScheduler.class).toInstance(jobScheduler);
                bind(LifeCycleManager.class).toInstance(lifeCycleManager);
                bind(ServerInfoProvider.class).toInstance(serverInfoProvider);
                bind(ModuleInfoProvider.class).toInstance(moduleInfoProvider);
                converter(StringConfig.class, StringConfig::new);
                converter(BooleanConfig.class, v -> new BooleanConfig(Boolean.parseBoolean(v.trim())));
                converter(IntegerConfig.class, v -> new IntegerConfig(Integer.parseInt(v.trim())));
                converter(DurationConfig.class, DurationConfig::new);
                converter(SecretsCredentialConfig.class, SecretsCredentialConfig::new);
                for (N6Module module : modules) {
                    for (Map.Entry<Object, Object> property : moduleProperties(module, settings).entrySet()) {
                        bindConstant().annotatedWith(new PropertyKey((String) property.getKey()))
                                .to((String) property.getValue());
                    }
                }
            }

            private <T> void converter(Class<T> type, Function<String, T> convert) {
                convertToTypes(Matchers.only(TypeLiteral.get(type)), (value, toType) -> convert.apply(value));
            }
        });
        all.addAll(List.of(modules));
        injector = Guice.createInjector(all);
    }

    private static Properties moduleProperties(N6Module module, Properties settings) {
        final Properties properties = new Properties();
        final String resource = module.getResourcePath() + "/module.properties";
        try (InputStream in = module.getClass().getClassLoader().getResourceAsStream(resource)) {
            if (in != null) {
                properties.load(in);
            }
        } catch (IOException e) {
            throw new UncheckedIOException("Cannot read " + resource, e);
        }
        properties.putAll(settings);
        return properties;
    }

    private static String localHostName() {
        try {
            return InetAddress.getLocalHost().getHostName();
        } catch (UnknownHostException e) {
            return "localhost";
        }
    }

    public Injector getInjector() {
        return injector;
    }

    public ContentLogFactory getContentLogFactory() {
        return contentLogFactory;
    }

    public ContentRegistry getContentRegistry() {
        return contentRegistry;
    }

    public ServerDependencyRegistry getServerDependencyRegistry() {
        return serverDependencyRegistry;
    }

    public MonitorCheckRegistry getMonitorCheckRegistry() {
        return monitorCheckRegistry;
    }

    public JobScheduler getJobScheduler() {
        return jobScheduler;
    }

    public LifeCycleManager getLifeCycleManager() {
        return lifeCycleManager;
    }

    /** Runs every enabled scheduled job once. */
    public Map<Job, JobResult> runJobs() throws InterruptedException {
        return jobScheduler.runJobs();
    }

    /** Shuts every registered life-cycle component down. */
    public void shutdown() {
        lifeCycleManager.shutdown();
    }

    /** A @ModuleProperty with the given key, equal to the annotation on an injection point. */
    @SuppressWarnings("ClassExplicitlyAnnotation")
    private record PropertyKey(String value) implements ModuleProperty {
        @Override
        public Class<? extends Annotation> annotationType() {
            return ModuleProperty.class;
        }

        @Override
        public boolean equals(Object o) {
            return o instanceof ModuleProperty other && value.equals(other.value());
        }

        @Override
        public int hashCode() {
            // as java.lang.annotation.Annotation#hashCode defines it
            return (127 * "value".hashCode()) ^ value.hashCode();
        }

        @Override
        public String toString() {
            return "@" + ModuleProperty.class.getName() + "(\"" + value + "\")";
        }
    }
}
