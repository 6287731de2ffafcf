package ads;

/** The settings an ad request carries: the agent it names. */
public final class AdConfig {
    public String requestAgent;
}
