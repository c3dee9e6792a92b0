package top.ralrania.msapi.lk.dto;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;
import lombok.experimental.Accessors;

/**
 * A miner, named uniquely within its user; several may share one address.
 */
@Data
@AllArgsConstructor
@NoArgsConstructor
@Accessors(chain = true)
public class MinerDto {
    private Long id;
    private String name;
    private Long userId;
    /**
     * This is a textual IP address; lookup by address returns a list because miners may share one.
     */
    private String inetAddress;
}
