/*
 * Mutable share record with chained Lombok setters and both a no-arg and an all-args constructor,
 * so it can be built fluently or filled by Jackson.
 */
package top.ralrania.msapi.kafka;

import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;
import com.fasterxml.jackson.datatype.jsr310.deser.LocalDateTimeDeserializer;
import com.fasterxml.jackson.datatype.jsr310.ser.LocalDateTimeSerializer;

import java.time.LocalDateTime;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;
import lombok.experimental.Accessors;

@Data
@AllArgsConstructor
@NoArgsConstructor
@Accessors(chain = true)
public class ShareEntity {

    private Integer messageId;

    /**
     * The explicit JSR-310 serializer and deserializer let Jackson read and write this
     * LocalDateTime even when no JavaTimeModule is registered on the mapper.
     */
    @JsonSerialize(using = LocalDateTimeSerializer.class)
    @JsonDeserialize(using = LocalDateTimeDeserializer.class)
    private LocalDateTime submittedTime;

    private Long difficulty;

    /**
     * A boxed Boolean, so Lombok names the accessors getIsSubmit and setIsSubmit, and the value
     * may be null.
     */
    private Boolean isSubmit;

    private Long userId;

    private Long minerId;

    private Long poolId;
}
