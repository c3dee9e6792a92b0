package top.ralrania.msapi.stubs;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import lombok.Data;

import top.ralrania.msapi.lk.dto.MinerDto;
import top.ralrania.msapi.lk.dto.PoolDto;
import top.ralrania.msapi.lk.dto.UserDto;
import top.ralrania.msapi.proxy.dto.ConnectionDto;
import top.ralrania.msapi.proxy.dto.ShareDto;
import top.ralrania.msapi.wallet.dto.binance.ExchangeDto;
import top.ralrania.msapi.wallet.dto.binance.NetworkResponseDto;
import top.ralrania.msapi.wallet.dto.bybit.AssetListDto;
import top.ralrania.msapi.wallet.dto.bybit.TradingPairsDto;
import top.ralrania.msapi.wallet.dto.bybit.TradingPairsHistoryDto;

/**
 * Stand-in data: what the stand-in services start with, read from the seed file; a section left
 * out of the file starts empty. The calls change it in memory.
 */
@Data
public class Seed {
    private List<UserDto> users = new ArrayList<>();
    private List<MinerDto> miners = new ArrayList<>();
    private List<PoolDto> pools = new ArrayList<>();
    private Long defaultPoolId;
    private List<ConnectionDto> connections = new ArrayList<>();
    private List<ShareDto> shares = new ArrayList<>();
    private List<NetworkResponseDto.NetworkDto> networks = new ArrayList<>();
    private ExchangeDto exchange = new ExchangeDto();
    private List<Deposit> deposits = new ArrayList<>();
    private List<AssetListDto.AssetRow> assets = new ArrayList<>();
    private List<TradingPairsDto.TradingPair> tradingPairs = new ArrayList<>();

    /**
     * Prices of each trading pair over time, by symbol.
     */
    private Map<String, List<TradingPairsHistoryDto.PricePoint>> prices = new HashMap<>();

    /**
     * A deposit into the wallet, listed in both the binance and the bybit deposit histories.
     */
    @Data
    public static class Deposit {
        private String id;
        private String asset;
        private String network;
        private BigDecimal amount;
        private String status;
    }
}
