package top.ralrania.msapi.lk.client;

import feign.RetryableException;
import feign.Retryer;

import top.ralrania.msapi.lk.properties.CoreLkProperties;

/**
 * Retries with the retry settings of CoreLkProperties; Feign clones it for every call, so each
 * call starts with all its attempts.
 */
public class CoreLkRetryer implements Retryer {

    private final CoreLkProperties coreLkProperties;
    private final Retryer delegate;

    public CoreLkRetryer(CoreLkProperties coreLkProperties) {
        this.coreLkProperties = coreLkProperties;
        // The settings are read only here, so a change to the properties reaches only retryers
        // made afterwards.
        this.delegate = new Retryer.Default(coreLkProperties.getRetry().getPeriod(),
                coreLkProperties.getRetry().getMaxPeriod(), coreLkProperties.getRetry().getMaxAttempts());
    }

    @Override
    public void continueOrPropagate(RetryableException e) {
        delegate.continueOrPropagate(e);
    }

    @Override
    public Retryer clone() {
        // A fresh delegate for every clone: Retryer.Default keeps its attempt count in its own
        // state, so sharing it would carry used-up attempts into the next call.
        return new CoreLkRetryer(coreLkProperties);
    }
}
