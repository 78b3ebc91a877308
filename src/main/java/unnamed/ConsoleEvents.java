package unnamed;

public class ConsoleEvents
{
	public static void registerConsoleListener(PeerBroadcaster peersBroadcaster, ConsoleDomain.Level consoleListener, ConsoleDomain.Source errorListener, String log)
	{
		// Writes to the local log under tag CLog, then broadcasts messageAdded to all peers.
		Logger5.log("CLog", log);
		// The message object is created but not attached to the event
		new ConsoleDomain.Message();
	    peersBroadcaster.broadcast("Console.messageAdded", new ConsoleDomain.MessageAddedEvent());

	}


}
