package stub.gateway;

import java.math.BigInteger;
import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.interfaces.RSAPrivateCrtKey;
import java.security.spec.PKCS8EncodedKeySpec;
import java.util.Base64;

/**
 * Stand-in material: the RSA key pairs of the payment and sign-in gateway stand-in, made for it with openssl
 * (1024 bits). "phonefront" encrypts RSA-mode requests and signs replies; "payfront" encrypts card data. Their
 * public halves (modulus and exponent, Base64) are in src/main/assets/config-release.xml.
 */
final class GatewayKeys {

	static final String PHONEFRONT_PKCS8 = ""
			+ "MIICeAIBADANBgkqhkiG9w0BAQEFAASCAmIwggJeAgEAAoGBANwZID1G951Kwo0YqAo3t76UeBWX"
			+ "DwYFCVr3LH36WockGJxpMjxRgksgWFyI8vfepAZ7+KITadOPRRlgqPnfpO6evKZjV8ijgUipoAs9"
			+ "K/GPfz4x8ELh7iHHvoVBgngn/IwUkDszj5fm7L9vRhw1lXmg+riZyaloQpNIvIrVmnZ7AgMBAAEC"
			+ "gYEA2N4NDTPjAeJLBnn4AXFbJHboR+W7EORfjnkkJtFK6APiGCPzMsnhhyLMzgjG1wNSPW1j1Fcq"
			+ "nCF8JYA/n04FFKHPH6dvLq/bAJ8ziSWsmdtP1IETTbJ1ICvE/61Dhev82uzUg+sBWeB9TXLTudik"
			+ "0O/Zwlvx8q5lcn1XSj7H12ECQQD2J4mNYb5etcd/ye1SENW4vpwi6pQjEt0FRylnVSKkkpVQgQy/"
			+ "vdCu1U2s5HIPR41r4VKO+s/3ZUd8hWddmYIRAkEA5ObJ+lzaF+lTornEJORIf3xa7x8feUQ2E3Mx"
			+ "xfQ369EbCYiKRfx0iuQWBuWxGACSQcRBNdcUtwePkdY2BpgjywJAX0f+npNvNQn4JybqjhGmKNTf"
			+ "a0SSAuGSXDCnfjAeMMXstjS90pqO5J38aygiXne77j5RzraXOZQij7izwi9hgQJBAIj9rmeN5mBl"
			+ "Hc7HiqHhlZnmnK17XOTAc/ST/nfQPx98l8fO1aIpAr6U3rHmCWSqAt4lTDmirR0VA1FueAreRp0C"
			+ "QQDKHFtcmzl93+o1IskAvfBVnGFK3MqJGDczllLsScHjHxneLqP/oeiM3AKKGmoDMcXK8w/8vcS7"
			+ "9d/ll611hen2";

	static final String PAYFRONT_PKCS8 = ""
			+ "MIICdgIBADANBgkqhkiG9w0BAQEFAASCAmAwggJcAgEAAoGBAKjcc4IaCcFmrYP7XxsvfSRv4PAz"
			+ "4ir7SMCwSSygORlX+bg2feeKFn1vWGU/PqVc9tZUPov29nz42to49v7CGG1Meh0dv4adzvLrRcJS"
			+ "GFGAfzco2QOoW1yHHYHNGfNOJ5bCwmzzHTAyleHSTJrXkJa/EBo0Gv4juGYhcleRse0/AgMBAAEC"
			+ "gYBmglXY0EfF0bhaW/pTfZPBz+1ExKpzH1L+LsZtQeMH4KFnVCVAr1KR2UtXQ3qbVoE+gavqugTO"
			+ "vx/UxColY90BV+0Y9sBZEkaHUTSs1FVNuNgJo238NY6ZcOfkfI61B+BpK+9X1i/NIKu6D/SlQZbT"
			+ "+rrWlq3pbBXIsVoDpBrEmQJBAOC95FKpsEoEDSRNGvgT2XAkN1FINjKcfRHDPGA+YdxXPtiLv9n7"
			+ "ShrxOsKbQPcBCtd0uVT9fCvvuTKTpGCpSasCQQDAWOKq1u8QdQsjXZYeqFTxZnTOlDVzxXsxAjyy"
			+ "cKdZwIiIS5B1+rkXnk2pRNfiWVgl0vpEzDz7lDc8uU8CvZ69AkB4vkzPBI/MFEUjPbHBmph1oV9+"
			+ "8fb8Vgrz4hqr8pgNE2qWWO6oJFP6CaRyLYtHqW2zt+hiexWdXVv4ik4ECK+lAkEAqhUvAcAjDxtg"
			+ "KPqVRzC0Q+3ENfNKPMAQSerffy4sXSnp0RN4f0qgJuldZOMyPr2gO3oOwY0UE6YhHfoCirrfxQJA"
			+ "Fbh0R+bz/XGsDBsnrqCtn1y1esCL+xJfQifPh1p+AW5dlZANOFdpm5LZKlBFkDqZxBewCwoEcOD3"
			+ "kmY2k0Czpg==";

	private GatewayKeys() {
	}

	static PrivateKey privateKey(String pkcs8) {
		try {
			return KeyFactory.getInstance("RSA").generatePrivate(
					new PKCS8EncodedKeySpec(Base64.getDecoder().decode(pkcs8)));
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	static BigInteger modulus(PrivateKey key) {
		return ((RSAPrivateCrtKey) key).getModulus();
	}

	static BigInteger publicExponent(PrivateKey key) {
		return ((RSAPrivateCrtKey) key).getPublicExponent();
	}
}
