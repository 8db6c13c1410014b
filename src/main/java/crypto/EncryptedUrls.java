package crypto;

/**
 * The legal pages' addresses in the app's encoded form. The encoded values are not in this
 * repository, so each is empty: the pages load the address of the app's setting instead
 * (MobileSpCache mobile_*_url, read first by UserAgreementActivity).
 */
public class EncryptedUrls {
    public static final String PRIVACY_POLICY_URL = "";
    public static final String THIRD_SDK_URL = "";
    public static final String PRIVACY_INFO_URL = "";
    public static final String CHILDREN_INFO_URL = "";
    public static final String VIP_INFO_URL = "";
    public static final String AGREEMENT_URL = "";
}
