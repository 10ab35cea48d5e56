GCUAAAGACAAUUACAUCAGGUAAGUGUCAGCACGAAACU
(((...((((.((((....).))).)))))))(.(...)) (-32.00)
CAGUGUGAAUCGCUUAACAGGUAAGUAAGUGUGAUGCAUA
(...)((((.((((((.(......))))))))..).)).. (-28.00)
UGCUGUGUCCACCCCAUCAAGUAAGUAUUUUUAUUACACU
((.((.(....))..).))(((..((((....)).))))) (-29.00)
ACUCGGGUAAUUUUGACCAGGUAAGUAGAGGCGCGCCCUC
((.(((.((...)..))).)))..(.((.((....))))) (-32.00)
GUGGACACUCGCUAUGAAAGGUAAGUUUACCCACUCUGCC
(.((...).((..(((...((((...).))))).)).))) (-32.00)
GCGCGGUCAGUUCCAUCCAGGUAAGUAACCGAAUAAUGCG
((.(((((..((((.....)).))).).)))(....))). (-32.00)
GCUCUAUUGACUACGACCAGGUAAGCCCCUUGUCGGAGAG
.((((.(((....)))((.((((((...)))))))))))) (-34.00)
AAGGACGCUGUCUGAGACAGGUAAGUAGAUAGUGCACACG
..((((.(((((...)))))))...(.((...).))).). (-31.00)
GGAGAAACUCUAUUUGCCGGGUAAGUAGUCAAUGCGAUCC
((((...)(((((((((...)))))))(.(...))))))) (-35.00)
GCGCAGUAUGCCAAGACGAGGUAAGUUGUCGCAUCACAAA
((...)((((((((.((...))...)))..)))).))... (-30.00)
UGAUAAAUGAGCCCUUUCCGGUUUUUGCAUAUGACUGGUU
.((.(((.(...).)))((((((((...).).)))))))) (-29.00)
UCCAACGGCGAGCUUUAUAGGUAAGAUGAGAGGUACAGGG
.((..((((...((((.((..(...))))))))).).))) (-29.00)
AGCCGUGCGUAUCAAUUCAGGUAAGUGGGGUCGUUACCAC
(.(((((.....))...).)))..((((...)(...)))) (-30.00)
CCACGAGCGGCAUUUCUUAGGUCAGUGCUUUUGACAUUUA
(((.(((...).)..))..))(.(((((....).)))).) (-29.00)
AAACCAGCGUAAAGCUGCAGGUAAGGCCAUGAACUUAGCU
(..((...)(((.(.(.(((((...))).))).))))).) (-31.00)
ACUCGCCUCGGAUCCUUCAGGUAAGUACUUGAACGCCUAG
.(((((...)(...)(((((((....)))))))))...)) (-32.00)
ACUGGUAAUCGUCGGUACUGGUAAGUGCAGGGGAGGGGAA
.((...).((.(((.((((...).)))).))).))..... (-25.00)
UCAGCCGGUGACUCCUACAGGUAAGUCAUUUCCCUUCAGG
((((..(((((((((....)).).))))...))))...)) (-33.00)
GCGAUGCCAUAAAUCUGCAGGUAAGACUGAAGCAGGCACG
.((.(((((....)((.(((.(...))))).)..)))))) (-34.00)
UUAUAUCACUGUGGUAGCAGGUAAGUAUCUAAUGUCCAAC
(((((((.((((...).))))((.(...)))))))..)). (-31.00)
CAAUUCGCAUGAUACCUCAGGUAUGUACCCAAGAUUGUGC
((((.(...(((((((...)))))(...))).)))))... (-32.00)
UCUUAACGUGAUAACAGCAGGUACGUUGCCAGGCGGUCGU
(...)((((...)((.((.((((...)))).).)).)))) (-32.00)
GGUCGAAGUAGUGGUGCCAGGUAAGUGGAACCGUUGACUC
((((.(((..((..(.(((......))))))).))))).) (-33.00)
GCCGUCCACCUAACGUGCAGGUAUGUAAUCCCAAACCUCU
(((((......).)).))((((.((....)..)).))).. (-29.00)
UAUCCAGCAAGGAGUGGCCAGUCAACCUGCUUUAAUCGCU
.((((.....)))(((((.((....).)))(...).)))) (-30.00)
AAAAGCAUACCCAAAAGCUGGUAAGGGAGGGAGGUGAUAU
(((..(.(.(((....)((..(...).)))))).)..).) (-26.00)
CUACGAAGUAUCUGGCGCAGGUAAGUGAUUAUAGCGGUCU
(...)(((...))((((((..(((....)))).))).))) (-31.00)
UGCUUGCCGUCCGGCCCCAUGUAAGUACUCCGGUGCAAGC
.((((((.(.((((...)(.((....)))).))))))))) (-36.00)
CGUACUUCCCAUUGGAUCAGGUAAGUCGAUUAAGCCCGAU
((.((((((..(.(...)))).))))))(((......))) (-31.00)
UCCUAGAGGUUAAAUUGCAGGUAAGUCCACUCCGUUGCUG
((((.(((.(...))).)))).)((.(.((...)).))). (-31.00)
GGCGGUUUAGCGUAAGCCAGGUAAGUCCUGCCUCAGCUCA
(((((((.(...)))((.(((.....)))))).).)).). (-35.00)
AUUCUCUCACGUUGUGUCAGGUAAGUUUCACUCGAGGUCG
((((.(((((...)))..))).))((...)))((....)) (-33.00)
GGCUAGCGGCAAUUAUGCAAGUAAGACAUCACAUAAGCGG
(.((((.((((....)))(.((...)).)).).)).)).. (-31.00)
AUUUAAUCUUAAUCCAUAAGGUAAGUGCUCAGCAGUUGAA
.((((((((((..((....))))))(((...))))))))) (-33.00)
UAGGUUCCAGCUUUUGGCAGGUAAGUUUUCUGAGGGUCAG
.(((((((.(((...))).)).)).))).((((...)))) (-31.00)
UGAUUCCGAUUCGAUUACAGGUAAGACCACGGGUCCAUGA
((.(((((((...))..).)).))((((...))))))... (-33.00)
CUCGGUAUCGAGCCUAACAGGUUCGCGGCAUCUCGCCCAG
((.((...(((((((...)))))))(((...).)))).)) (-37.00)
GUAUGGGUAGUUCUCCACAGGUAAUUAUAAUGGCUAGCGC
((...)(((((.((((...))((....))).))))).).) (-30.00)
CAGGGCGUAGUUACACUCAGGUAUGUAUGUCAGCAUGCUA
(((((((((((.((.(...))))).))))))..).))... (-31.00)
CCCCCAAUGCCCCGCAACAGGUAAGUUCGCCGACGAGUAA
((((.((((((..(...).))))..)).)..)..).)... (-28.00)
AGAUUACACACCCAGGACAGGUAAGUGACAGAUUGAAAUC
.((((((((.((...)...)))..)).)((...)))..)) (-30.00)
AUUAUAGGUCGUGUAGCCAGGUAAGUUCACCUUUAAAGGA
.(((.((((((.(...)).)(.(...))))))).)).... (-30.00)
CAAGAUCUACGUGGCAGCAGGUAAGGGACGCCUUAGCCGG
((...)((.((...).).)(((((((....))))).)))) (-34.00)
UAUUGACCUGGCCGAUGCAGGUAAGUUGAUUUGGGGUUGA
((((.(((((.(....)))))))).)(((((...)))))) (-30.00)
CAGGCGCUAAAGUGGUUCAGGUAGGUAUGUCCUUUUGACG
(.(((.(.(...))))(((((.(((.....)))))))))) (-32.00)
UCGCCUCAAGAUAAGAGCAGGUCAGUCUACCAAAACUUUA
(.((((.(...)).).))((((.(...))))((...)))) (-31.00)
AAGCUUAACUAUACCCACGGGUAAGUACUCUGUUACACCG
(.(.(.(.((.((((...)).))))))))(((...))..) (-32.00)
AAUGCUCUGGCUAGAGCCAGGUAAGACGGCUUCGUCCUCG
((.((((((((....)))))((...)))))))((....)) (-36.00)
AGUACGAUACCGCAAGGCAGGUCAAUGUUCGCAGGUAUCU
(((((((.(((((...)).)))(...)))(...)))).)) (-35.00)
UCGCUAGCCUGUGAAGACGGGUAAGUUCGAGUUGUACUCU
((((((.(((((....))))))).)..)))((...))... (-32.00)
ACGGUACGCCUUCCAUCCAGGUGAGUCUUCAGAGUCAAGG
.((...))(((((.(.(...))))(((....))..)).)) (-32.00)
AAAUUAGGAUUUCGAGACAGGUAUGUGGCCAGGUCGGCGC
((((....))))((.((((....)))..)).)(.(...)) (-30.00)
UUUCGACCCCUUAAUUCGAGGUAAGUUGAUACCUGAUGCU
((.(((((((((.....))))...)..).).)..)).).. (-26.00)
AAGGUGUCGGACCUACGCAAGUAAGUCACGACGUCUCAAU
((((((((((((.(((....))).))).))))))))...) (-35.00)
UCCUACGAUCAGAACUGCAGGUAAGAGAGACGGUAGAGGA
((((.(.(((.(..((.(...(...)))).)))).))))) (-32.00)
UAAGCCGUCGGUAAGCUCAGGUUAUUUCAGGCGCACCGUG
(((.((.(.((....).)))))))...((((....)).)) (-31.00)
ACCGUGAGGCAACUAGGCAGGUAAGUGAGGUGCCGCCCAU
((((((...)).(...)).))(..(.(.((...).))))) (-33.00)
GACACGGUGUAUGCGGACAGGUAAGUGACCACAAAGCACG
(((...))((.((.((((......))..)).)))..).). (-29.00)
UUGCAUAAGUUGUAAGGCAGGUAAGUAGGUGCGCGUAGUG
(((((((...)))..).)))(((.((.(...))).)).). (-26.00)
CUAACAACCGGCCCAGCCAGGUAAGUAAAUGACUUUCAGA
((((((.(((((...))).)))..))...)((...)))). (-34.00)
UCCUGCGGAGAUCCGUCCAGGUAACUAACACGCGACUUAU
((((((((....))).).))).)(.((((....)..)))) (-33.00)
AACCUAAAGAAAUCUACCUGGUAAGUAGCAGGAACAUGGA
..(((((.....)((((...))).))))(((...).))). (-30.00)
GUUGUUCUUUCACGUCCCAGGUAAGUAUUGUCUGAUGGAC
((.(......)))(((((((((((...)))))))..)))) (-33.00)
CCAGCCGCCCUCAGUGUCAGGUAAGUUAGUGUAUUCCACG
(((.(((((....).).).)))..)(..(.(....))).) (-31.00)
AGACGGGGCGUAUACCUCAGGUAAUUUGGCUCCGACGAAU
((.((((((((.((((...))))))..).))))).)...) (-34.00)
UUUCAUUUCACCUAGGUCAGGUAAUUCUACGUAUCUACGG
(...)(...)((((((((.(.((....)))).))))).)) (-30.00)
GUUAGGCUUGGCCACGUCUGGUCAUUAUGAGCUGCCUUUC
(..((((..((((.(....))(((...))))))))))..) (-34.00)
CUCGCCCCAUACAAUCGCAGGUUCGUCGCGGGCCCUAGUC
((.((((((..(((((...)))).)).).))))...)).. (-33.00)
AAGACAGUGAUACUGGAGAGGUAACUGCCGACGGUUCGGC
..(.((((..((((....)).))))))((((...).)))) (-33.00)
UAAAAUCUGAGCGCAGACAGGUAAAUUGAGUCCAGGCGUC
(...)...((.(((...(.((((...).)..)).)))))) (-29.00)
UCCACCGAUUAGAACCCCAGGUAAGAGAUCAGUUAACCCC
(((...).(((...((...)))))))(....(....)).. (-26.00)
UAUGAACAGUAGCUUCGCAGGUAAGUGCCCUCUAUUGUUA
((..(.(((((((...))((((....))).).)))))))) (-31.00)
GUAAUUUGUCGCAGUUACAGGUAAGUCAUCUGGCGCCGUG
((((((.(...)))))))((((..(((....)))))).). (-31.00)
AACACUGGAUCGUAGUGCAGGUAAGUAAUUGCUAGUCAGC
(.(((.(...))).))((.((((.((....)))).)).)) (-31.00)
CGAUUAUUGGGCUAGCCCAUGUAAGUCGGUCGUUAGGUGU
(((((((((((....)))).)))).)))(.(((...)))) (-32.00)
ACGUUAGUGUGAGUAAGCAGGUAAAUCCAUUGUUUGGCCU
(.((((...)))(((((((((.....)).).))))).))) (-30.00)
CUUCGCCCCAGAUGCUGCAGGUAAGUAAAGCAUCUGAUAA
.((((...)(((((((((......)))..)))))))).). (-31.00)
CCCGACCAGUGAGAAUUCAGGUAAGUUUUCGCAUCGCAAU
(((((((...).)..).).))...)((..((...)).)). (-30.00)
GAAAGCUAGGCGGGAACCAGGUAAGUUUAGGUCAGUCGGA
((((((((..(((...)).).)).))))...))..(...) (-28.00)
CUCCAACUAAAUACAGGCUGGUCAGCACCUUUAAUCUCUU
.(...)..(((((.(((((....))).).)).).).).). (-25.00)
ACACAAUAUCCAUGACUCAGGUCAGUUAAAAAAGUUACAC
((.(..((((...)).).))))..(((((.....))).)) (-28.00)
AGAACAAGGGGGCUGCACUUGUAAGUAAAACUACGUGCGG
.((.((((((...).).)))(((.((...))))))).).. (-31.00)
GGCAUAGCGGACGACAACAGGUAACUACUACCGAGUACUC
(((.(..((((.(((....)(...)).)).)))))..).) (-33.00)
CAAUGAAAAAGACAUGUAAGGUAAGAUGGCAUCACGGGAC
(((((.......))).)..)((..(((...)))))(...) (-27.00)
AUGACAAGAGCGGCCGGCAGGUUAGUCCCUGCUGAAAUGC
..((((.(..(((..((((...).))))).))))...).) (-31.00)
CUUAACAGGUUCGAACUCAUGUAAAUCAAUGUUCAUGACG
(((..(.(...)))).(((((.((..(...)))))))).) (-32.00)
ACUCGCUGAGCCAUAUCCAGGUAAGUUACAGUCAUGUCCC
(((.(((((((..((.(...))).))).))).)).))... (-31.00)
UCGUAGCCACGUUUCGCCAGGUCAGUCUCAUUGCCGUAAU
(..((((...(...)))(.((.(((...).).))))))). (-32.00)
GAUCUGCUAGUCGCUGGCACGUAACUCUGCUACUUCCGGU
((.((...))))(((((.(.(((.(...).)))).))))) (-33.00)
UAUUGGGUGCUACUGAGCAGGUAAGUACAUGAAACACACC
....((((((((((....)).)).)..))((...))).)) (-31.00)
CUGAGGGUUGGAAGCGACAGGUAAGUACUUGACGAUAACC
(...)((((..(..((.(((((....))))).)).))))) (-32.00)
UCACCAUCGUGAACACGCAGGUAAGGACUGGUGGAGAGAG
((.(((((((....)))(((.(....)))))))).))... (-32.00)
UGAAAUUUAGCUGUUGUCAGGUAAGUAUAGAGUACUAAAG
(...)((((.(((....))).))(((((...))))))).. (-28.00)
UCCCUUGGACUAAGUUCCAGGUAAGUGCAGUCGGCGCUAA
(((.(.((((...)).)))))((.((((....).)))))) (-35.00)
GGGGGGUUGACAUCACCAAAGUAAGUAGCGCAUGUUCGGC
((((((....)..).))(((((..(...))).).)))..) (-31.00)
UGUUGUGGGGAAUUUACCUGGUAAGUCUACGGACACGUCU
.((.(((((((.(((((...)))))))).)...)))).). (-31.00)
ACUCCAAGAACACUCCCCAUGUAAGUCUAAAGCCGCCCCC
.((..(.((.((((....).))..)))))..)..(...). (-25.00)
AUAUAAUCGUCCGUCCCCAGGUAAGUACCGAGCUUUUUGU
(((.(((((((..(((...)).).).)).))..)))..)) (-30.00)
AUAGUGGUCUAAUGUUGCAGGUAGGUUCGACAGUUUGGAG
((.((((((((.((...))..))))).).))).)(...). (-28.00)
GAGUAGAGGGUCUAACCCAGGUGAGCAACACUCAUUUACC
(.(((.(((((...))))(((((.....))).).)))))) (-36.00)
