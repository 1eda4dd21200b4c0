/*
 * Runs a guessing lottery on a Bukkit server. An admin opens a round with a countdown, a correct
 * number, an upper bound and a prize, and players then send guesses. The first exact guess ends
 * the round, broadcasts the winner and runs a configured console command. The round can also end
 * when the countdown runs out or when an admin cancels it. The command handler, the repeating
 * timer and the chat listener all share the instance fields, and loteriaon gates starting,
 * cancelling and guessing.
 */
package me.zalrivex.loteria;

import br.com.devpaulo.legendchat.api.events.ChatMessageEvent;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.plugin.java.JavaPlugin;

public class Main extends JavaPlugin implements Listener{
	/**
	 * Set on a correct guess and never cleared, so the chat tag stays with the last winner until
	 * someone else wins; while it is null, the name comparison in chat never matches.
	 */
	String ganhador = null;
	/**
	 * Read once when the plugin object is built, and read again only by the reload subcommand.
	 */
	String prefix = getConfig().getString("Configuraçoes.Prefix").replace("&", "§");
	boolean loteriaon = false;
	int numero_correto = 0;
	int numero_maximo = 0;
	/**
	 * Holds both the initial delay in ticks and a countdown that each timer run lowers by 10.
	 */
	int tempo = 0;
	int premio = 0;
	int tentativa = 0;
	
	public void onEnable(){
		getServer().getConsoleSender().sendMessage("§3[Loteria] §bPlugin ligado.");
		getServer().getConsoleSender().sendMessage("§3[Loteria] §bCriador: §8ExampleStore/ExampleDev");
		Bukkit.getPluginManager().registerEvents(this, this);
		// Writes the bundled config.yml only when no config file exists yet.
		saveDefaultConfig();
	
	
	}
	
	public void onDisable(){
		getServer().getConsoleSender().sendMessage("§3[Loteria] §bPlugin desligado.");
	}

	/**
	 * Only the usage, error and participar branches return early; iniciar, cancelar and reload
	 * fall through to the final return true.
	 */
	public boolean onCommand(CommandSender sender, Command cmd, String CommandLabel, final String[] args) { 

		if(!(sender instanceof Player)) {
			sender.sendMessage("§4[F_Loteria] §cComando para jogadores.");
			return true;
		}
		
		final Player p = (Player) sender;
		if(cmd.getName().equalsIgnoreCase("loteria")) {
			if(args.length == 0) {
				if(p.hasPermission("F_Loteria.admin")) {
					p.sendMessage("§b≫ §7/loteria iniciar <tempo> <numero_correto> <numero_maximo> <premio> §b- §7Para iniciar uma loteria");
					p.sendMessage("§b≫ §7/loteria cancelar <motivo> §b- §7Para cancelar uma loteria");
					p.sendMessage("§b≫ §7/loteria participar <numero> §b- §7Para participar da loteria");
					p.sendMessage("§b≫ §7/loteria reload §b- §7Recarrega as configuraçoes do plugin.");
					return true;
				}
				p.sendMessage("§b≫ §7/loteria participar <numero> §b- §7Para participar da loteria");
				return true;
			}
			if(args[0].equalsIgnoreCase("iniciar")) {
				if(!p.hasPermission("F_Loteria.admin")){
					p.sendMessage("§cSem permissao.");
					return true;
				}
				if(loteriaon) {
					p.sendMessage("§4[F_Loteria] §cJa existe uma loteria aberta.");
					return true;
				}
				// Needs "iniciar" followed by four numbers, so args.length must be at least 5.
				if(args.length < 5) {
					p.sendMessage(getConfig().getString("Mensagens.Uso_Correto").replace("&", "§").replace("{prefix}", prefix));
					return true;
				}
				// The fields are assigned in order, so a bad later argument leaves the earlier
				// fields already changed; loteriaon stays false, so no round opens.
				try {
					tempo = Integer.parseInt(args[1]);
					numero_correto = Integer.parseInt(args[2]);
					numero_maximo = Integer.parseInt(args[3]);
					premio = Integer.parseInt(args[4]);
				} catch(NumberFormatException e) {
					p.sendMessage(getConfig().getString("Mensagens.Uso_Correto").replace("&", "§").replace("{prefix}", prefix));
					return true;
				}
				p.sendMessage("§3[F_Loteria] §bLoteria iniciada.");
				loteriaon = true;

				// The first run waits tempo ticks, then repeats every 210 ticks.
				Bukkit.getScheduler().runTaskTimer(this, new Runnable() {
					
					@Override
					public void run() {
						for(final String aberto : getConfig().getStringList("Mensagens.Iniciou")) {
							Bukkit.broadcastMessage(aberto.replace("&", "§").replace("{tempo}", String.valueOf(tempo)).replace("{nmaximo}", String.valueOf(numero_maximo)).replace("{premio}", String.valueOf(premio)).replace("{prefix}", prefix));
						}
						// For example, with tempo 25 the runs announce 25, 15 and 5, and the third
						// run drops it to -5 and ends the round. With 20 the runs announce 20, 10
						// and 0, and a fourth run ends it.
						tempo = tempo - 10;
						if(tempo < 0) {
							tempo = 0;
							loteriaon = false;
								for(final String acabou : getConfig().getStringList("Mensagens.Acabou_Tempo")) {
									Bukkit.broadcastMessage(acabou.replace("&", "§").replace("{ncorreto}", String.valueOf(numero_correto)).replace("{prefix}", prefix));
								}
								// Cancels every task this plugin has scheduled, which includes
								// this timer.
								Bukkit.getScheduler().cancelTasks(Main.this);
						return;
						}
					}	
				}, tempo, 210);
			}
			if(args[0].equalsIgnoreCase("cancelar")) {
				if(!p.hasPermission("F_Loteria.admin")){
					p.sendMessage("§cSem permissao.");
					return true;
				}
				if(!loteriaon) {
					p.sendMessage(getConfig().getString("Mensagens.NaoAberto").replace("&", "§").replace("{prefix}", prefix));
					return true;
				}
				if(args.length == 1) {
					p.sendMessage(getConfig().getString("Mensagens.Uso_Correto2").replace("&", "§").replace("{prefix}", prefix));
					return true;
				}
				String motivo = "";
				// Joins args[1] through the last argument with single spaces, so "cancelar server
				// restart" gives "server restart".
				for(int i = 1; i <= args.length-1; i ++) {
					motivo = motivo + args[i];
					if(i != args.length-1) {  motivo = motivo + " ";  }
				}
				
					for(final String cancelado : getConfig().getStringList("Mensagens.Cancelado")) {
						Bukkit.broadcastMessage(cancelado.replace("&", "§").replace("{motivo}", motivo).replace("{prefix}", prefix));
					}
					// Stops the countdown so the timeout message cannot appear after the cancel
					// broadcast.
					Bukkit.getScheduler().cancelTasks(this);
					loteriaon = false;
				
			}
			
			
			if(args[0].equalsIgnoreCase("reload")) {
				if(!p.hasPermission("F_Loteria.admin")){
					p.sendMessage("§cSem permissao.");
					return true;
				}
				reloadConfig();
				// The prefix must be rebuilt here because the field keeps the value read before
				// the reload.
				prefix = getConfig().getString("Configuraçoes.Prefix").replace("&", "§");
				p.sendMessage("§4[F_Loteria] §cConfiguraçoes recarregadas !");
			
				
			}
			if(args[0].equalsIgnoreCase("participar")) {
				if(!loteriaon) {
					p.sendMessage(getConfig().getString("Mensagens.NaoAberto").replace("&", "§").replace("{prefix}", prefix));
					return true;
				}
				if(args.length == 0) {
					p.sendMessage(getConfig().getString("Mensagens.Uso_Correto3").replace("&", "§").replace("{prefix}", prefix));
					return true;
				}
				// The guess must be given as args[1].
				if(args.length == 1) {
					p.sendMessage(getConfig().getString("Mensagens.Uso_Correto3").replace("&", "§").replace("{prefix}", prefix));
					return true;
				}
				try {
					tentativa = Integer.parseInt(args[1]);
				} catch(NumberFormatException e) {
					p.sendMessage(getConfig().getString("Mensagens.Uso_Correto3").replace("&", "§").replace("{prefix}", prefix));
					return true;
				}
				// A guess above the bound is refused with the Erro message, and the round stays
				// open.
				if(tentativa > numero_maximo) {
					p.sendMessage(getConfig().getString("Mensagens.Erro").replace("&", "§").replace("{prefix}", prefix).replace("{nmaximo}", String.valueOf(numero_maximo)));
					return true;
				}
				// A wrong guess leaves the round open, so the same player can keep guessing.
				if(tentativa != numero_correto) {
					p.sendMessage(getConfig().getString("Mensagens.Errado").replace("&", "§").replace("{prefix}", prefix));
					return true;
				}
				if(tentativa == numero_correto) {
						// The timer is cancelled first, so a pending timeout cannot announce an
						// end after the win.
						Bukkit.getScheduler().cancelTasks(this);
						for(final String ganhou : getConfig().getStringList("Mensagens.Vencedor")) {
							Bukkit.broadcastMessage(ganhou.replace("&", "§").replace("{prefix}", prefix).replace("{ganhador}", p.getName()).replace("{ncorreto}", String.valueOf(numero_correto)));
						}
						loteriaon = false;
						ganhador = p.getName();
						// Runs the configured command as the console, with {player} and {premio}
						// replaced by the winner's name and the prize amount.
						getServer().dispatchCommand(getServer().getConsoleSender(), getConfig().getString("Configuraçoes.Comando_Executado_Quando_Player_Ganhar").replace("{player}", p.getName()).replace("{premio}", String.valueOf(premio)));
						return true;
				}
			}
		}
		return true;
	}
	
	@EventHandler
	public void chat(ChatMessageEvent e) {
		// Only messages whose format carries the f_loteria tag are changed, and only when the
		// sender is the stored winner; the configured tag text gets & turned into §.
		if(e.getTags().contains("f_loteria")) {
			if(e.getSender().getName().equals(ganhador)) {
				String tag = getConfig().getString("Premios_Extras.Tag");
				e.setTagValue("f_loteria", tag.replaceAll("&" , "§"));
			}
		}
	}
}
