/*
 * Configures and starts an on-device debugging server. Builder collects optional dumper-plugin and
 * inspector-module providers, and build wraps them in DefaultInitializer. initialize then starts
 * activity tracking and launches a StethoThread with that initializer. getHandlerRegistry
 * registers the dump routes and inspector routes only for providers that yield items, then any
 * subclass routes, then a catch-all not-found route. The two create methods supply ready-made
 * default provider sets.
 */
package unnamed;

import android.app.Application;
import android.content.Context;
import android.os.Build;

import java.io.IOException;
import java.util.ArrayList;

import org.apache.http.HttpException;
import org.apache.http.HttpRequest;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.entity.StringEntity;
import org.apache.http.protocol.HttpContext;
import org.apache.http.protocol.HttpRequestHandler;
import org.apache.http.protocol.HttpRequestHandlerRegistry;

public class StethoSetup {
	public static class Builder {

		/**
		 * The application context is kept, so passing an Activity does not keep that Activity
		 * referenced.
		 */
		final Context appContext;
		/**
		 * Both providers stay null unless set; a null provider makes getHandlerRegistry skip its
		 * routes.
		 */
		ItemProvider dumperPlugins;

		InspectorModulesProvider inspectorModules;

		private Builder(Context context) {
			appContext = context.getApplicationContext();
		}

		public Initializer build() {
			return new DefaultInitializer(this);
		}

		public Builder setDumperPlugins(ItemProvider dumperPlugins) {
			// Dumper plugins reject null, while setInspectorModules accepts null, which leaves the
			// inspector routes off.
			this.dumperPlugins = Preconditions.checkNotNull(dumperPlugins);
			return this;
		}

		public Builder setInspectorModules(InspectorModulesProvider inspectorModules) {
			this.inspectorModules = inspectorModules;
			return this;
		}
	}

	public static abstract class Initializer implements HandlerRegistryProvider {

		private final Context appContext;

		protected Initializer(Context context) {
			appContext = context.getApplicationContext();
		}

		@Override
		public final HttpRequestHandlerRegistry getHandlerRegistry() {
			HttpRequestHandlerRegistry registry = new HttpRequestHandlerRegistry();

			Iterable<DumperPlugin> dumperPlugins = getDumperPlugins();
			if (dumperPlugins != null) {
				// A single Dumper backs both the formatted and the raw dump routes.
				Dumper chromeDumpServer = new Dumper(
					dumperPlugins);
				registry.register("/dumpapp", new DumpappHandler(appContext,
					chromeDumpServer));
				registry.register("/dumpapp-raw", new DumpappRawHandler(appContext,
					chromeDumpServer));
			}

			Iterable<InspectorModule> inspectorModules = getInspectorModules();
			if (inspectorModules != null) {
				DiscoveryHandler chromeDiscoveryPage =
					new DiscoveryHandler(appContext, "/inspector");
				// The discovery page adds its own routes to the registry, pointing clients at the
				// "/inspector" socket path mapped next.
				chromeDiscoveryPage.register(registry);
				registry.register("/inspector",
					new InspectorSocketHandler(
					appContext,
					new DomainRegistry(inspectorModules)));
			}

			// Subclass routes are added after the built-in ones and before the catch-all.
			registerHandlers(registry);

			registry.register("/*", new NotFoundHandler());

			return registry;
		}

		/**
		 * Empty by default; override it to add extra routes.
		 */
		protected void registerHandlers(HttpRequestHandlerRegistry registry) {
		}

		protected abstract Iterable<DumperPlugin> getDumperPlugins();

		protected abstract Iterable<InspectorModule> getInspectorModules();

		private static class NotFoundHandler implements HttpRequestHandler {
			@Override
			public void handle(HttpRequest httpRequest, HttpResponse httpResponse,
				HttpContext httpContext) throws HttpException, IOException {
				StethoLogger.info(
					"Unsupported request received: " + httpRequest.getRequestLine());
				// Unmatched requests are logged and get a 404 with a short plain-text body.
				httpResponse.setStatusCode(HttpStatus.SC_NOT_FOUND);
				httpResponse.setReasonPhrase("Not Found");
				httpResponse.setEntity(new StringEntity("Endpoint not implemented\n",
					"UTF-8"));
			}
		}
	}

	public static ItemProvider createDumperPluginsProvider(final Context context) {
		return new ItemProvider() {
			@Override
			public Iterable<DumperPlugin> get() {
				// Each get call builds new plugin instances, so each registry build gets its own
				// set.
				ArrayList<DumperPlugin> plugins = new ArrayList<DumperPlugin>();
				plugins.add(new HeapDumpPlugin(context));
				plugins.add(new PreferencesDumpPlugin(context));
				plugins.add(new CrashDumpPlugin());
				return plugins;
			}
		};
	}

	public static InspectorModulesProvider createInspectorModulesProvider(final Context context) {
		return new InspectorModulesProvider() {
			@Override
			public Iterable<InspectorModule> get() {
				ArrayList<InspectorModule> modules = new ArrayList<InspectorModule>();

				modules.add(new ConsoleDomain());
				modules.add(new DebuggerDomain());
				modules.add(new CssDomain());
				// The document module is added only on API 14 and up, and the database module only
				// on API 11 and up; modules keep the order in which they are added.
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
					modules.add(new DocumentDomain(
						new AppDocumentProviderFactory(
							(Application) context.getApplicationContext())));
				}
				modules.add(new DomStorageDomain(context));
				modules.add(new HeapProfilerDomain());
				modules.add(new InspectorDomain());
				modules.add(new Tracker2(context));
				modules.add(new PageDomain(context));
				modules.add(new ProfilerDomain());
				modules.add(new RuntimeDomain());
				modules.add(new EmptyMarker());
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
					modules.add(
						new DatabaseDomain(context, new ContextBoundHolder(context)));
				}

				return modules;
			}
		};
	}

	private static class DefaultInitializer extends Initializer {

		private final ItemProvider dumperPlugins;

		private final InspectorModulesProvider inspectorModules;

		@Override
		protected Iterable<DumperPlugin> getDumperPlugins() {
			// A null provider returns null instead of an empty list, which is what makes
			// getHandlerRegistry leave out the dump routes.
			return dumperPlugins != null ? dumperPlugins.get() : null;
		}

		@Override
		protected Iterable<InspectorModule> getInspectorModules() {
			return inspectorModules != null ? inspectorModules.get() : null;
		}

		private DefaultInitializer(Builder builder) {
			// Initializer again takes the application context, so either kind of context works
			// here.
			super(builder.appContext);

			dumperPlugins = builder.dumperPlugins;
			inspectorModules = builder.inspectorModules;
		}
	}

	public static void initialize(Initializer initializer) {
		// Start automatic activity tracking where the API level allows it
		Context applicationContext = initializer.appContext;
		// When tracking cannot start automatically, only a log line is written and server startup
		// goes on.
		if (!ActivityTracker.get()
			.startTracking((Application) applicationContext.getApplicationContext())) {
			StethoLogger.info(
				"Automatic activity tracking not available on this API level,"
					+
					" caller must invoke ActivityTracker methods manually!");
		}

		// Start up the thread running the Stetho server
		NamedThread.setThreadName(new StethoThread("Stetho-Listener", initializer), "\u200bcom.facebook.stetho.Stetho").start();
	}

	/**
	 * The Builder constructor is private, so this is the only way to obtain one.
	 */
	public static Builder newBuilder(Context context) {
		return new Builder(context);
	}
}
