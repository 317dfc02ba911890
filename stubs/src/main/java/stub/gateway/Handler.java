package stub.gateway;

/**
 * Stand-in for the payment and sign-in gateway: one function tag's work. Each area's handler class adds its
 * tags (GatewayServer.addHandler).
 */
public interface Handler {

	Reply handle(Request request) throws Exception;
}
