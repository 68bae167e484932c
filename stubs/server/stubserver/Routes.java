/*
 * The routes of the stand-in server (see StubServer): each answers one kind of request the app sends.
 */
package stubserver;

final class Routes {

    private Routes() {
    }

    static void register(StubServer server) {
        AccessRoutes.register(server);
        PayRoutes.register(server);
        TopupRoutes.register(server);
        BankRoutes.register(server);
        ProfileRoutes.register(server);
        RequestMoneyRoutes.register(server);
        ServiceRoutes.register(server);
        RegistrationRoutes.register(server);
        HistoryRoutes.register(server);
        LogRoutes.register(server);
        UpiRoutes.register(server);
        NearMeRoutes.register(server);
        QrPayRoutes.register(server);
        VehicleRoutes.register(server);
        TicketRoutes.register(server);
        CashRoutes.register(server);
        BillRoutes.register(server);
        MerchantRoutes.register(server);
        TaxRoutes.register(server);
        LoyaltyRoutes.register(server);
        LuckyDrawRoutes.register(server);
        OfferRoutes.register(server);
        VotingRoutes.register(server);
        HelpRoutes.register(server);
        WalletSizeRoutes.register(server);
        CashierRoutes.register(server);
        UabRoutes.register(server);
        BankCounterRoutes.register(server);
        FavouriteRoutes.register(server);
        PartnerAppRoutes.register(server);
        BackgroundRoutes.register(server);
        CicoRoutes.register(server);
        FacePayRoutes.register(server);
        DirectionsRoutes.register(server);
        BonusRoutes.register(server);
    }
}
