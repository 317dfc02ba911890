package stub.gateway;

/**
 * Stand-in for the payment and sign-in gateway: one function tag's work. Job issues add a handler per tag
 * (GatewayServer.addHandler).
 */
public interface Handler {

	Reply handle(Request request) throws Exception;
}
