/*
 * JUnit tests driving the lottery plugin through the stub Server with text lines: a player name
 * plus a slash command or chat, a console slash command, or a tick count. Each test starts from a
 * deleted config and a new Server, which loads and enables the plugin, with only Admin made op.
 * Each step checks a fragment of the newest message of the console or of the named player.
 */
package me.zalrivex.loteria;

import static org.junit.Assert.*;

import java.io.*;
import java.nio.file.*;
import java.util.*;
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
		// Slash and tick lines have no player, so their output is read from the console; a first
		// word that names no one yet becomes a new player.
		List<String> m = (name.matches("/.*|tick") ? server.getConsoleSender() : server.getPlayer(name)).messages;
		// Colour codes are stripped before matching; if the sender has no messages at all, get(-1)
		// throws.
		last = m.get(m.size() - 1).replaceAll("§.", "");
		assertTrue(line + ": " + last, last.contains(part));
	}

	private void abrir() throws Exception{
		// The 7 is the number to guess, 10 the highest allowed and 100 the prize, as the later
		// messages show.
		say("Admin /loteria iniciar 30 7 10 100", "iniciada");
		say("tick 30", "Tempo: 30, numero ate 10, premio: 100");
	}

	@Test
	public void ligar() throws Exception{
		assertTrue(config.exists());
		say("tick 1", "Criador");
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
	public void iniciar() throws Exception{
		say("Steve /loteria iniciar 30 7 10 100", "Sem permissao");
		say("Admin /loteria iniciar 30 7 10", "Use /loteria iniciar");
		say("Admin /loteria iniciar 30 7 10 100", "iniciada");
		// After 29 ticks nothing new has been sent, so the newest console line is still the
		// Criador one; the 30th tick brings the first announcement.
		say("tick 29", "Criador");
		say("tick 1", "Tempo: 30");
		say("Admin /loteria iniciar 30 7 10 100", "Ja existe");
		say("tick 420", "Tempo: 10");
		say("tick 210", "O numero era 7");
		say("Steve /loteria participar 7", "Nenhuma");
	}

	@Test
	public void participar() throws Exception{
		abrir();
		say("Steve /loteria participar", "Use /loteria participar");
		say("Steve /loteria participar 11", "maximo e 10");
		say("Steve /loteria participar 3", "errado");
		say("Steve /loteria participar 7", "Steve acertou o numero 7");
		// The prize goes out as a console command; the stub knows only plugin.yml commands, so eco
		// comes back unknown, which shows the winner and amount.
		say("tick 1000", "Unknown command: /eco give Steve 100");
	}

	@Test
	public void cancelar() throws Exception{
		say("Admin /loteria cancelar x", "Nenhuma");
		abrir();
		say("Admin /loteria cancelar", "Use /loteria cancelar");
		say("Admin /loteria cancelar sem jogadores", "Cancelada: sem jogadores");
		say("tick 1000", "Cancelada: sem jogadores");
	}

	@Test
	public void reload() throws Exception{
		say("Steve /loteria reload", "Sem permissao");
		Files.write(config.toPath(), "Configuraçoes: {Prefix: ''}\nMensagens: {NaoAberto: Fechada}".getBytes("UTF-8"));
		say("Admin /loteria reload", "recarregadas");
		say("Steve /loteria participar 1", "Fechada");
	}

	@Test
	public void tag() throws Exception{
		abrir();
		say("Steve /loteria participar 7", "acertou");
		// Only the winner's chat gets the f_loteria tag filled; the exact match on Bob's line
		// shows that his tag stays empty.
		say("Steve ola", "[Sortudo] Steve: ola");
		say("Bob oi", "Bob: oi");
		assertEquals("Bob: oi", last);
	}
}
