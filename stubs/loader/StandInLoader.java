/*
 * The game's loader gathers mixin configs and entrypoints from every installed mod, but this reads
 * them only from the single fabric.mod.json on the project class path.
 */
package loader;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.client.message.v1.ClientReceiveMessageEvents;
import net.fabricmc.fabric.api.client.message.v1.ClientSendMessageEvents;
import net.minecraft.class_2561;
import net.minecraft.class_2583;
import net.minecraft.class_7469;
import net.minecraft.class_7591;

import org.objectweb.asm.ClassReader;
import org.objectweb.asm.tree.ClassNode;
import org.spongepowered.asm.launch.MixinBootstrap;
import org.spongepowered.asm.launch.platform.container.ContainerHandleVirtual;
import org.spongepowered.asm.launch.platform.container.IContainerHandle;
import org.spongepowered.asm.logging.ILogger;
import org.spongepowered.asm.logging.LoggerAdapterConsole;
import org.spongepowered.asm.mixin.MixinEnvironment;
import org.spongepowered.asm.mixin.Mixins;
import org.spongepowered.asm.mixin.transformer.IMixinTransformer;
import org.spongepowered.asm.mixin.transformer.IMixinTransformerFactory;
import org.spongepowered.asm.service.IClassBytecodeProvider;
import org.spongepowered.asm.service.IClassProvider;
import org.spongepowered.asm.service.IClassTracker;
import org.spongepowered.asm.service.IGlobalPropertyService;
import org.spongepowered.asm.service.IMixinAuditTrail;
import org.spongepowered.asm.service.IPropertyKey;
import org.spongepowered.asm.service.ITransformerProvider;
import org.spongepowered.asm.service.MixinService;
import org.spongepowered.asm.service.MixinServiceAbstract;

/**
 * Stand-in for the game's mod loader and the game client, which no registry serves. It does their
 * part and no more: it is the Mixin service of this JVM, boots the real Mixin library with the
 * mod's mixin configs, calls the mod's entrypoints as fabric.mod.json lists them, then feeds
 * standard input to the chat events: "game: " lines go to the woven chat HUD, others are sent.
 */
public class StandInLoader extends MixinServiceAbstract implements IGlobalPropertyService, IClassBytecodeProvider {
	private static final ClassLoader PROJECT = StandInLoader.class.getClassLoader();
	private static final String HUD = "net.minecraft.class_338";

	private final Map<IPropertyKey, Object> properties = new HashMap<>();

	public static void main(String[] args) throws Exception {
		JsonObject mod = JsonParser.parseReader(reader(PROJECT.getResourceAsStream("fabric.mod.json"))).getAsJsonObject();

		MixinBootstrap.init();
		MixinEnvironment.getDefaultEnvironment().setSide(MixinEnvironment.Side.CLIENT);
		for (JsonElement config : mod.getAsJsonArray("mixins")) {
			Mixins.addConfiguration(config.getAsString());
		}
		Method gotoPhase = MixinEnvironment.class.getDeclaredMethod("gotoPhase", MixinEnvironment.Phase.class);
		gotoPhase.setAccessible(true);
		gotoPhase.invoke(null, MixinEnvironment.Phase.DEFAULT);
		IMixinTransformer transformer = ((StandInLoader) MixinService.getService())
				.getInternal(IMixinTransformerFactory.class).createTransformer();

		JsonObject entrypoints = mod.getAsJsonObject("entrypoints");
		for (JsonElement main : entrypoints.getAsJsonArray("main")) {
			((ModInitializer) create(main.getAsString())).onInitialize();
		}
		for (JsonElement client : entrypoints.getAsJsonArray("client")) {
			((ClientModInitializer) create(client.getAsString())).onInitializeClient();
		}

		// The chat HUD is the one class woven here, so it alone is defined from the transformed bytes.
		byte[] bytes;
		try (InputStream in = PROJECT.getResourceAsStream(HUD.replace('.', '/') + ".class")) {
			bytes = transformer.transformClassBytes(HUD, HUD, in.readAllBytes());
		}
		Class<?> hudClass = new ClassLoader(PROJECT) {
			Class<?> define() {
				return defineClass(HUD, bytes, 0, bytes.length);
			}
		}.define();
		Object hud = hudClass.getConstructor().newInstance();
		Method addMessage = hudClass.getMethod("method_44811", class_2561.class, class_7469.class, class_7591.class);

		BufferedReader input = reader(System.in);
		for (String line; (line = input.readLine()) != null;) {
			if (line.startsWith("game: ")) {
				class_2561 message = class_2561.method_43470(line.substring(6)).method_10862(new class_2583("gold"));
				addMessage.invoke(hud, ClientReceiveMessageEvents.MODIFY_GAME.invoker().modifyReceivedGameMessage(message, false), null, null);
			} else {
				System.out.println("[Sent] " + ClientSendMessageEvents.MODIFY_CHAT.invoker().modifySendChatMessage(line));
			}
		}
	}

	private static BufferedReader reader(InputStream in) {
		return new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8));
	}

	private static Object create(String className) throws ReflectiveOperationException {
		return Class.forName(className, true, PROJECT).getDeclaredConstructor().newInstance();
	}

	@Override
	public String getName() {
		return "StandInLoader";
	}

	@Override
	public boolean isValid() {
		return true;
	}

	/**
	 * The class provider, transformer provider, class tracker and audit trail are all null here,
	 * whereas the game's loader serves the first three from its own Mixin service.
	 */
	@Override
	public IClassProvider getClassProvider() {
		return null;
	}

	@Override
	public IClassBytecodeProvider getBytecodeProvider() {
		return this;
	}

	@Override
	public ITransformerProvider getTransformerProvider() {
		return null;
	}

	@Override
	public IClassTracker getClassTracker() {
		return null;
	}

	@Override
	public IMixinAuditTrail getAuditTrail() {
		return null;
	}

	@Override
	public Collection<String> getPlatformAgents() {
		return List.of();
	}

	@Override
	public IContainerHandle getPrimaryContainer() {
		return new ContainerHandleVirtual(getName());
	}

	@Override
	public InputStream getResourceAsStream(String name) {
		return PROJECT.getResourceAsStream(name);
	}

	@Override
	protected ILogger createLogger(String name) {
		return new LoggerAdapterConsole(name);
	}

	@Override
	public ClassNode getClassNode(String name) throws ClassNotFoundException, IOException {
		return getClassNode(name, true, 0);
	}

	@Override
	public ClassNode getClassNode(String name, boolean runTransformers) throws ClassNotFoundException, IOException {
		return getClassNode(name, runTransformers, 0);
	}

	/**
	 * runTransformers is ignored, so the node is always built from the untransformed bytes on the
	 * class path; the game's loader runs its transformers first when the flag is true.
	 */
	@Override
	public ClassNode getClassNode(String name, boolean runTransformers, int readerFlags)
			throws ClassNotFoundException, IOException {
		try (InputStream in = getResourceAsStream(name.replace('.', '/') + ".class")) {
			if (in == null) {
				throw new ClassNotFoundException(name);
			}
			ClassNode node = new ClassNode();
			new ClassReader(in).accept(node, readerFlags);
			return node;
		}
	}

	@Override
	public IPropertyKey resolveKey(String name) {
		return new Key(name);
	}

	@Override
	@SuppressWarnings("unchecked")
	public <T> T getProperty(IPropertyKey key) {
		return (T) properties.get(key);
	}

	@Override
	public void setProperty(IPropertyKey key, Object value) {
		properties.put(key, value);
	}

	@Override
	@SuppressWarnings("unchecked")
	public <T> T getProperty(IPropertyKey key, T defaultValue) {
		return (T) properties.getOrDefault(key, defaultValue);
	}

	@Override
	public String getPropertyString(IPropertyKey key, String defaultValue) {
		Object value = properties.get(key);
		return value != null ? value.toString() : defaultValue;
	}

	private record Key(String name) implements IPropertyKey {
	}
}
