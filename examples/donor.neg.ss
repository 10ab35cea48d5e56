ACCGCGAUGUUGUCUACCCCGUUAUAUUAGUCACUCUCAA
...(.((.((.(.((((...)(...)).)).))))).).. (-28.00)
GUCUUGUCGUCGCAGGGGCUGUUACUAUGUAACAUGAUUG
((((.((((.(.(...))).)(.((...)))))).))).. (-32.00)
AUGAAUGCAGGGCUGUGUUAGUGACGUCGAUUAAAACUUA
.((((.((...)))((.((((((....).)))))).)))) (-30.00)
GGCCACGGCCCUCGGACCGAGUCAUUGAUCUUCGCAGUCC
((((((((((...)).)))((((...)).))).)..).)) (-39.00)
UUUGGAUGCGAGUACUGGUCGUGCUAGUGGUCCGCCGGCA
((((....)))((.(.((.((.(((...)).))))))))) (-34.00)
UACACACAGACAGAUAGGAUGUACCCACAGGUUAAUAGCU
.(((.(.(((((..(...)))).)((...))))..).).) (-29.00)
GAAAUUCGGCGGGCCCCCAAGUAUUUAACUCCACGCAUUU
.((((.(((.(((...))(.((....).)))).)).)))) (-33.00)
GUACAUCACCAGAGAGAUGAGUCCGUGAUCAUACAGAGAA
.(((.(((((...).).)))))((((.(...))).).)). (-33.00)
CUCCCUGUACUACUACUAGGGUGGCAUUUACAAACGAUUG
(((((((((....))).)))).))(((((...))..)).) (-33.00)
CAUUGAUCCAUUCACAAAGCGUGGCGUGCUUCACAUCCGA
(((.(..(((..(.(...).)))))(((...)))))..). (-32.00)
AUACACAGAGGUCGCUGCGGGUCAUUCAGGAUGUCUGGUA
.(((.(((((.((.(((.(...)...)))))).))))))) (-34.00)
GUGCUGGUGAGCCUGGAGAGGUAUGCGGUACUAGCGUACG
((((((((((((((....)))).).)...))))))..)). (-33.00)
UUGUCGCCCGGACGACAUUCGUAAGUUGAUUCUAGAGGCA
(.(.(.((.(((((((.((...)))))).)))..).)))) (-33.00)
CCACGACCCUGAAGAUACCUGUGACAGUCUCGCUAGGUUU
(((.(...)))..)(.(((((.(.(.(...))))))))). (-33.00)
AAUUCCUUCAGUAGUCAAAAGUAUUUGGGCAUAGGCCUGG
((....))(((((((((((....))))).).))..).)). (-29.00)
GGAGAGGCGAGCUAGCUACCGUUGCCUCGAAUCGUAUUCC
(((.(((((((...(...)).)))))(((...)).))))) (-36.00)
ACCGCCGGCUACGGGCCUGCGUUCAAAACGACAACUAUCC
...((((....)))(..((((((...)))).))(...))) (-32.00)
CGGACGGAAAAACGGGACUGGUGCGAUCUUUUCCGGCCGU
(((.((((((((((...(....))).).))))))).))). (-37.00)
ACACUGUGUAGUCCGUUCCUGUCCCGAGGGAUGUCGUAGG
((((...)).))(((((((((...).))))))).(...)) (-34.00)
CCCGAUUUUCACUCCGCUUGGUCCCUCUUAACUAAUCGCC
(..(((((((((...).).)(...)....))..))))).. (-27.00)
GGAUACGCGAAACCCAGGAGGUGAGUCGCUACAAGAUUAC
((((.(((((..(((....)).)..))))(...))))).) (-33.00)
CGAGUUUCGUAUUUGCUUCAGUCAAGUAAGUCCUCGUCCU
(((...)))(((((((....).))))))((.(...).).) (-31.00)
AGAUUGCGACAAGAGGCAAAGUGCUUAAUGUUUAUCUCGU
((((((...)))((((((...))))(((...))))))).) (-34.00)
UUGAAUGCCUUGGCCUCGCAGUAAUGUAAAUGAUGCUAAA
((((.(.(((.((...).)))((...))...))).).)). (-29.00)
CCAACACGUUGCGAAUGAAAGUCGUGCUAGUGGGAAUGCG
((..(((.(.((.(.(((...)))))).)))))(....)) (-33.00)
AGGGGCUGCUUGCCCAAGCGGUUUCAGACUUACUUUCGGU
((((((.....))))(((((....).).)))(...))..) (-32.00)
UUCUCGUAACACGGUUGGGCGUACCUGACCCGGGAGCUAU
((((((((((...))))((((...).).)))))))...). (-34.00)
CUUAUUAACUGCAAUUACUGGUGAAAUCUCUGGUCCAGUC
((.((.((.(...)))).))).(((...)(((...))))) (-29.00)
GGAGAAGGGGUUUUUGACACGUCCUGCGUUACACUAAUAA
(((((.((((((...))).)..))).).)..).)(...). (-30.00)
UUAUCCAUCGGUUUAAGAUCGUAAAAUUUGAUGAUGUAUU
(((((((((((((...))))).)(...)))..)))).).. (-29.00)
AUAUAUUAAUGAUGAUCGUUGUAGGCUAUUCUGAGACGAC
(((...)).)((((.((.(...)))).))((.(...)))) (-30.00)
ACGCUCGCACUUGCUCGGAGGUACAUAGGACUCGAAUCUA
(.(.((((.(((((.(...))..)).))).)..))..)). (-32.00)
CCGCAAGACUGCCGUCUGGCGUCCAACGAGGAGUCUAAGU
..(((.((((.((((.(((...)))))).).)))))..)) (-35.00)
CCCAAAUACCUAUUAAUGCCGUUGCUAGUGGACUGUGCUG
((((..(.((.((((..((....))))))))).)).)..) (-32.00)
UAAUAUUGUGUACCUCAUUGGUAUCGUCGGUUGUCCGAUA
((.(((.(.(((((.....))))))))(((....)))))) (-32.00)
GUGCUAUUCAACGUCUGUUGGUCAGAUUGUCCUGGUGUUA
.((((((.((((....))))))((((...)).))).)).) (-30.00)
UCACAGGACCUGUUAAACCAGUGGACGUCAAAUGAUGGUC
.(...)(((((((...))((.(((...)))..))).)))) (-32.00)
GCUCCUGCUACGGGCAGUCGGUUUGGUCCGCGUGUAAAUG
.((((((((...))))(.((((...).))))).).)...) (-33.00)
UCUCUAUCGUAGGCUCGUCCGUGAAGGCCCUGAGCAGGUG
(((((..((..(((.(.((...)).))))).))).))).. (-34.00)
UGGGACGCGCUGGAGGAGCCGUGGACUGAUUGGAGUGCUU
.(((((.((((((.(...)).))).).).(...))).))) (-29.00)
GCCGACCCACCCUGUGACCUGUAGAAGGAUCCACUCGCGU
((((...)(...)).).)(.((.((.((...).)))))). (-32.00)
AUGUCGAUUCCAUCAGCACGGUUAAGUUUGGGACUCACGU
(((.((((...))).)))(((..(.(((...))))).))) (-34.00)
CAAACAUUGGAUGAGCUCCCGUGCUUGAUUAAUAUCUUCC
.((((((...)))((((...).))))(((....))))).. (-29.00)
UCUGGACAUGACCCAAGCGCGUUCAAUUCUGCCUUCAGCG
((((.(.(((...)).(.((((...)..).)))))))).) (-32.00)
ACUAAGCAGAUUACGUUAUCGUCUGGGAUAGAUUUCAGAC
(.(((.(.(....)))))).((((((((....)))))))) (-31.00)
ACAGUGACCUGUUUACCGAGGUAUCAUUCAAUUCACUGCG
.((((((((((....)..))))(..((...)))))))).. (-32.00)
AUCGAGAAGUCGAUAGCCGCGUGUCGGUCCCUCCGCUGUU
(((((....)))))(((.(((.(..((...)))))).))) (-34.00)
UCGAUGCGCUGCCGUCCCGGGUCAGACAGUGCGGGAAAAC
(((((((((..(((...)))).).).)).).)))(....) (-35.00)
GAUCCUGUAGGAUGGACGGGGUCAAUGCUGGCCGCACACG
(((((....))))((.(((((.(...)))..)))).).). (-35.00)
UCUUCAGAAGCAACCGGACUGUGCCUCUUCCGUCGCUGAG
.((.((((((.(...((.(...))))))))(...).)))) (-34.00)
UAAGACGGUAAACUGGACGAGUGCUUAGGGAGAGUGGUGC
(...)(((....)))(((.(.(.(((...)))).)).).) (-27.00)
AGACUAAGCUACCACUACACGUCUCCUUGACGGUAGUCUC
((((((((.(...))).(.((((.....))))))))))). (-35.00)
GAUCAGUUGAUAAUAAUGCGGUUUGGUCUAUAGCUCCCCC
(((.(.((...)))).)(.((...((.(....)).))))) (-31.00)
GAUGGAAUGUGCUUUGUAAUGUAUCCGGAGAGGUAGGGGC
(((..(((.(((...))))).)))((..(....).))..) (-27.00)
CAAUGCAAGCUGGGAAGGAUGUGUAGGAGAACUAGAGGAC
((((.(...((...).)))).))(((.....)))(....) (-27.00)
AUUCCGGUGUCAAACUGCUUGUCAACCGUCAAGGAAUGCC
(((((..(((...))(((((...))..).))))))))... (-31.00)
AUCACACCAUAGUGUCUUCGGUCAAUUAACGCAUUUUCUU
(((((((....))))(...))..).).((.(.(...)))) (-29.00)
CUGACGGCCCUUUUCCCGGAGUAUCUUAUAAUCACCGUGC
(..(((((((.......)).)(((.(...))).)))))). (-31.00)
GCGCACGAAGAAAUUUGAUCGUUGGUAGGGAAAUAUAUAA
((.((((((.(...))..)))).))(((.....).))).. (-26.00)
GAUACUCAGAUCAACCCCGGGUGUCUCGACGUCUCGAGUC
((..((((((.((.((...))))))).))((...)).))) (-37.00)
UUAAAAGAUAAACACCUUCGGUGUCUGUAGCCUGGACAAC
(...)(((....((((...)))))))((.((...).)).) (-31.00)
CACUCAGGUCUAGCGCUGGGGUAGUACAUUCUCAUAAGCC
(((((((((...)).)))))(.((.(...)))).)..).. (-31.00)
UAACGAACUGACUGCGUAUCGUUAUCCCGCCCUCCCCCUA
((((((((.(((...))..))))..)..)...).....)) (-27.00)
UGGACAAAAAAGCUGGUUCAGUCCUUCUUCAUUUGGUGUA
((.((((((((((((...))).).)).))..)).).).)) (-31.00)
UUGAUCGGAUUAACUUGUGGGUUAAGGCGGGUUACCCGCU
(((((...)))((((...)).))))((((((...)))))) (-33.00)
GUCUACGACAGGUUGUGCGCGUGCUACUAUGAAAGUCUAU
(((.((((((...))).))..))..))((.((...)))). (-32.00)
GGCUCACCUCCUGUAAUGCGGUAGCCCUCUACCGGGAGUA
(...)(((.((.((((.(.((...)))).))).))).)). (-35.00)
CUGUCGACCCUCAGUGUCCCGUAUAAAUCCACCAGAAUGA
(((..((((....).))))((((....)..))..))..). (-29.00)
ACAUUGAGAAUAGACGAGGAGUUACCCACAAACGGCAAGC
.(.(((.((((...(...)).)).))(.(....)).))). (-28.00)
ACCUAAACCAAAGGUUGUACGUAGUUUUCAGUACAGGUUA
((((((.((...))))(((((.(...).).)))))))).. (-35.00)
GAGCACUUCGGGCGGCGAAAGUUGGCUGCAUAACGAGUUU
((..(((.((((((((((...))).)))).)..))))))) (-33.00)
UAGGAUAUUAGGCAAUGCCAGUGUAAAUUACAGAACCAGU
(.((.(.((((((...)))..)(((...)))).))))).. (-32.00)
UGCCGAAAUAGCGCUACCAAGUUAGCCUGGGCUGUGCCCG
(((((...)((.(((((...)).)))))))((...))).) (-35.00)
UGUAGUAGGAAAUCGAUUCCGUCGGAUUCUAGUAGAGCUC
.(((((...)(((((((...)))).))))))((...)).) (-31.00)
GUACGGCGAUGGAGUUUAAGGUAUGCAGAGGCAAGGAAUC
((.(..(.((...))(((...))(((...).))))))..) (-28.00)
GGACACUUGGGGCAAUACGUGUCAGCCGCGCUCGAGUCGU
(((((((((...)))...)))))(((...)))((...))) (-35.00)
AAAUGACGUGACUUGUCCCAGUAAUCACGUAUUUGUGACC
((((.((((((((.(...))))...)))))))))(...). (-34.00)
GCGAGGCGUCGAGUUGGCUGGUAGAUCGCCGCCCCUCGAA
.(((((.(.((.((.((((...)).))))))))).))).. (-36.00)
UUUAGUGAAAUAGGGGACCAGUUCUACCGGGGUCUCUGCA
((.((.(((((.((...))).))(..(...)))).))).) (-31.00)
GUGGAACCGAACUCUCGCACGUAAUGAUGUAUAUGAGCUA
.(((..((((((((((....).)..)).)).).)).)))) (-30.00)
CACCAUACCAUCAUUACUACGUAUCAUCUUAUGUAUGCGU
.(((((((.((.(((((...)))..))...))))))).)) (-32.00)
AACGAUUUGUCAACUACAACGUGUAGAUUCUCAUAUGGAA
((...))(.(((((((((...))))).))((...).)))) (-32.00)
CGUCUCUCCGCUUGUUAUUCGUUGUACGGGCCAACGCACA
.((((.(((.(..((.(..(...)))))))..)).).)). (-31.00)
GGCGCUCAAAAUGCCUCACAGUGUAGAUGUACCUCAGGAC
((.(((...)..)))((.(((.(((....)))))..)))) (-34.00)
CAAACCGAACGGAUCGUAUAGUACCCCGACCGAGAGGAGG
(...((.((((...))).).)(.((((....).).))))) (-33.00)
GCUGCCGACGAGAUUACGGUGUCUGAGGAAUUGUACUCGG
(...)(..((((.(.(((((.((...).)))))))))))) (-33.00)
AUAAGCACUUGCUUCGUCGGGUAUGUCGUAAGGUCAGUCG
.(..(.(((.((((((.((....)).)).)))..)))))) (-31.00)
UGUGAAAAGUAACCGAAACGGUGUCCACUAAAAUCGCGGA
((((((..(((((((...)))).)..)))....))))..) (-31.00)
UGGGUGACAGGGAAUGUGUCGUGGCAACCGAGGGUACCAG
(((.((((.((.(...).))))..))(((...))).))). (-32.00)
UCAGACAAAUCGAUAUAAGCGUAUCGUCUUCUCAGCUGGC
((((.(...(.((.(.(.(((...)).))).)))))))). (-32.00)
CUAUCCAUUAAAUAGUGGGCGUUCGGGCGUAGCUUUGGUU
(((((((((....)))))((.(...)))))))(...)... (-29.00)
UGCGCAACGGCUUCUCCGAGGUCGGCUCAACAAGUCACCC
.(((...))(((.(...)))((.((((....).))))))) (-34.00)
CCAAACCCAAGCACCAUGAAGUAAACCUGCACCAUGCACG
(((((((.(.(...).))..)).....)(...).))...) (-26.00)
AUGUACGCUUUACUUCGUACGUUCCACAUUCUAGAACUGC
..(((.(.(((((...)))(((...))(...).))))))) (-30.00)
CCCCAGGUGUAGAAGAGUAAGUCCCCUCGCUUAAUAAACC
((...)).((((..(((...(...)))).))(...)).). (-29.00)
AGGCAACCUAAUGACAAAUAGUGAUGUGUAUAUCAUGUAU
(((...))((((((((((...)..).)))....))).))) (-30.00)
ACCCACCGGAAAAGAUAACGGUAAAUUCGCGCGUUUACAG
.(((...))....((.(((((((...).)).))))).).) (-30.00)
CUGUUUCAGCAUGGUCGUCGGUGUGACCUAACUCUGAGCC
..(((.(((.(((((((.(...)))))).)..))))))). (-33.00)
CGAAUUGAGUUGCGCCGUGUGUCAUAUUUAAGCAUCGUGC
(((((...))).))((((((.(.(...).)).)).)).). (-31.00)
CGGGGACAGGACCAUUCCAUGUCAGCAUACUCGCGUCAGA
(((((((((((...).)).))))((....))).)..).). (-35.00)
