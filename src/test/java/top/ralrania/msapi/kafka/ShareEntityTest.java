/*
 * Checks that a share survives being written to JSON and read back with Jackson alone.
 */
package top.ralrania.msapi.kafka;

import static org.assertj.core.api.Assertions.assertThat;

import com.fasterxml.jackson.databind.ObjectMapper;

import java.time.LocalDateTime;

import org.junit.jupiter.api.Test;

class ShareEntityTest {

    @Test
    void roundTripsThroughAMapperWithoutJavaTimeModule() throws Exception {
        // A bare ObjectMapper with no modules registered, so the LocalDateTime field has to
        // round-trip without Jackson's Java time module.
        final ObjectMapper mapper = new ObjectMapper();
        final ShareEntity share = new ShareEntity().setMessageId(7).setSubmittedTime(LocalDateTime.of(2026, 12, 1, 10, 0, 30))
                .setDifficulty(65536L).setIsSubmit(true).setUserId(1L).setMinerId(2L).setPoolId(3L);

        assertThat(mapper.readValue(mapper.writeValueAsString(share), ShareEntity.class)).isEqualTo(share);
    }
}
