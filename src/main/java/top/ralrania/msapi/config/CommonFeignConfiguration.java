package top.ralrania.msapi.config;

import feign.FeignException;
import feign.RetryableException;
import feign.codec.ErrorDecoder;

/**
 * Base of the auto-configurations: the error rule that every client they build shares.
 */
public abstract class CommonFeignConfiguration {

    /**
     * A status of 500 or more becomes a RetryableException, which the client's retryer retries
     * until its attempts are used up; any other status stays the FeignException, thrown at once.
     */
    protected ErrorDecoder errorDecoder() {
        return (methodKey, response) -> {
            // errorStatus builds the exception subclass for the status, such as
            // FeignException.BadRequest for 400, which callers and tests can catch by type.
            final FeignException exception = FeignException.errorStatus(methodKey, response);
            if (exception.status() >= 500) {
                // A null retry-after lets the retryer use its own growing interval; the cast to
                // Long selects this constructor overload.
                return new RetryableException(response.status(),
                        exception.getMessage(), response.request().httpMethod(),
                        exception, (Long) null, response.request());
            }
            return exception;
        };
    }
}
