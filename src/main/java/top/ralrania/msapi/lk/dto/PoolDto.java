package top.ralrania.msapi.lk.dto;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;
import lombok.experimental.Accessors;

/**
 * A mining pool that the proxies send miners' work to.
 */
@Data
@AllArgsConstructor
@NoArgsConstructor
@Accessors(chain = true)
public class PoolDto {
    private Long id;
    private String name;
    private String url;
}
