package top.ralrania.msapi.stubs;

import java.util.List;
import java.util.Objects;
import java.util.Optional;
import java.util.function.Predicate;

import lombok.RequiredArgsConstructor;

import org.springframework.http.ResponseEntity;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.PutMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

import top.ralrania.msapi.lk.dto.MinerDto;
import top.ralrania.msapi.lk.dto.PoolDto;
import top.ralrania.msapi.lk.dto.UserDto;

/**
 * Stand-in for the personal-account service: users, miners and pools of the seed; an unknown one
 * answers 404.
 */
@RestController
@RequiredArgsConstructor
public class LkStubController {

    private final Seed seed;

    @GetMapping("/user/by-login")
    public ResponseEntity<UserDto> getUserByLogin(@RequestParam("login") String login,
                                                  @RequestParam("with-miners") boolean withMiners) {
        return ResponseEntity.of(seed.getUsers().stream()
                .filter(user -> user.getLogin().equals(login))
                .findFirst()
                .map(user -> new UserDto(user.getId(), user.getLogin(), user.getPassword(), user.getRole(),
                        withMiners ? minersWhere(miner -> user.getId().equals(miner.getUserId())) : null)));
    }

    @GetMapping("/miner/by-name-userid")
    public ResponseEntity<MinerDto> getMinerByNameAndUserId(@RequestParam("name") String name,
                                                            @RequestParam("userId") Long userId) {
        return ResponseEntity.of(minersWhere(miner -> miner.getName().equals(name)
                && miner.getUserId().equals(userId)).stream().findFirst());
    }

    @GetMapping("/miner/by-inetaddress")
    public List<MinerDto> getMinersByInetAddress(@RequestParam("inetAddress") String inetAddress) {
        return minersWhere(miner -> inetAddress.equals(miner.getInetAddress()));
    }

    @PostMapping("/miner/create")
    public synchronized MinerDto createMiner(@RequestBody MinerDto miner) {
        miner.setId(seed.getMiners().stream().mapToLong(MinerDto::getId).max().orElse(0) + 1);
        seed.getMiners().add(miner);
        return miner;
    }

    @PutMapping("/miner/update")
    public synchronized ResponseEntity<MinerDto> updateMiner(@RequestBody MinerDto miner) {
        final List<MinerDto> miners = seed.getMiners();
        for (int i = 0; i < miners.size(); i++) {
            if (miners.get(i).getId().equals(miner.getId())) {
                miners.set(i, miner);
                return ResponseEntity.ok(miner);
            }
        }
        return ResponseEntity.notFound().build();
    }

    @GetMapping("/pool/default")
    public ResponseEntity<PoolDto> getDefaultPool() {
        return ResponseEntity.of(poolById(seed.getDefaultPoolId()));
    }

    @GetMapping("/pool/by-id")
    public ResponseEntity<PoolDto> getPoolById(@RequestParam("id") Long id) {
        return ResponseEntity.of(poolById(id));
    }

    private List<MinerDto> minersWhere(Predicate<MinerDto> condition) {
        return seed.getMiners().stream().filter(condition).toList();
    }

    private Optional<PoolDto> poolById(Long id) {
        return seed.getPools().stream().filter(pool -> Objects.equals(pool.getId(), id)).findFirst();
    }
}
