package me.zalrivex.loteria;

import static org.junit.Assert.*;

import java.io.File;
import java.nio.file.Files;
import java.util.List;
import org.bukkit.*;
import org.junit.*;

public class MainTest{
	private final File config = new File("plugins/F_Loteria/config.yml");
	private Server server;
	private String last;

	@Before
	public void start() throws Exception{
		config.delete();
		server = new Server();
		server.run("op Admin");
	}

	private void say(String line, String part) throws Exception{
		server.run(line);
		String name = line.split(" ")[0];
		List<String> m = (name.matches("/.*|tick") ? server.getConsoleSender() : server.getPlayer(name)).messages;
		last = m.get(m.size() - 1).replaceAll("§.", "");
		assertTrue(line + ": " + last, last.contains(part));
	}

	@Test
	public void ligar() throws Exception{
		assertTrue(config.exists());
		assertTrue(server.getConsoleSender().messages.get(0).contains("Plugin ligado"));
		Bukkit.getPluginManager().disable();
		say("tick 1", "Plugin desligado");
	}

	@Test
	public void ajuda() throws Exception{
		say("Admin /loteria", "reload");
		assertEquals(4, server.getPlayer("Admin").messages.size());
		say("Steve /loteria", "participar <numero>");
		say("/loteria", "Comando para jogadores");
	}

	@Test
	public void reload() throws Exception{
		say("Steve /loteria reload", "Sem permissao");
		Files.write(config.toPath(), "Mensagens: {NaoAberto: Fechada}".getBytes());
		say("Admin /loteria reload", "recarregadas");
		say("Steve /loteria participar 1", "Fechada");
	}
}
