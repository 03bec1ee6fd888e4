/*
 * Turns one random draw in 0..99 into an integer result code, either for the starting deal
 * (losowanieStartowe) or for a refill (losowanieUzup). Each entry point reads the current killer,
 * police and antyter counts from Narzedzia, makes its draw, then dispatches on
 * MainActivity.rozmiarPlanszy to a method for that board size. Those methods pick a probability
 * table by the static etapGry. Stage 1 is handled inline for refills and before dispatch for the
 * start. Stages 2 and 3 compare the counts with MainActivity limits and board thresholds, then
 * delegate to the duzo/malo helpers. All state is static and read at call time, so a change to
 * etapGry or rozmiarPlanszy affects the very next call.
 */
package net.velnono.savewitness;

import java.util.Random;

import static net.velnono.savewitness.MainActivity.LIMIT_DOLNY_KILEROW_ETAP2;
import static net.velnono.savewitness.MainActivity.LIMIT_DOLNY_KILEROW_ETAP3;
import static net.velnono.savewitness.MainActivity.LIMIT_KILEROW_STARTOWYCH_ETAP1;
import static net.velnono.savewitness.MainActivity.LIMIT_KILEROW_STARTOWYCH_ETAP2;
import static net.velnono.savewitness.MainActivity.LIMIT_KILEROW_STARTOWYCH_ETAP3;
import static net.velnono.savewitness.MainActivity.etapGry;
import static net.velnono.savewitness.MainActivity.rozmiarPlanszy;

public class Losowania {
    /**
     * Shared generator used by losowanieUzup; losowanieStartowe builds its own Random on each
     * call, so seeding this field affects only refill draws.
     */
    public static Random los = new Random();

    //Losowanie start
    public static int losowanieStartowe() {
        //zmienne używane do losowań
        int losowanie = new Random().nextInt(100);
        // The counts are read once per call, so every branch below sees the same snapshot;
        // nextInt(100) above gives losowanie in 0..99 with equal odds for each value.
        int liczbaKilerow = Narzedzia.obliczLiczbeKilerow();
        int liczbaPolic = Narzedzia.obliczLiczbePolic();
        int liczbaAntyter = Narzedzia.obliczLiczbeAntyter();
        // suma pools police and antyter; only the stage-3 branches compare against it, while stage
        // 2 looks at liczbaPolic alone.
        int suma = (liczbaPolic+liczbaAntyter);
        // Only the stage-1 block below sets wynik here; the board-size methods return it unchanged
        // unless etapGry is 2 or 3, where every count combination overwrites it.
        int wynik=0;

        // With fewer killers than LIMIT_KILEROW_STARTOWYCH_ETAP1, draws 82..87 (6 of 100) give 2
        // and 88..99 (12 of 100) give 3; any other draw, or reaching the limit, keeps 0.
        if(etapGry==1) {
            /** losowa karta tylko przy liczbie kilerów poniżej limitu */
            if(liczbaKilerow<LIMIT_KILEROW_STARTOWYCH_ETAP1){
                //losowa karta (do losowania)
                if (losowanie>81&losowanie<=87){
                    wynik = 2;
                }if (losowanie>87){
                    wynik = 3;
                }
            }
        }
        // Sizes 1, 2 and 3 select the small, medium and large thresholds used by the per-size
        // methods.
        switch (rozmiarPlanszy) {
            case 1:
                wynik = losowanieStartPlanszaMala(wynik, liczbaKilerow, liczbaPolic,
                        liczbaAntyter, suma, losowanie);
                break;
            case 2:
                wynik = losowanieStartPlanszaSrednia(wynik, liczbaKilerow, liczbaPolic,
                        liczbaAntyter, suma, losowanie);
                break;
            case 3:
                wynik = losowanieStartPlanszaDuza(wynik, liczbaKilerow, liczbaPolic,
                        liczbaAntyter, suma, losowanie);
                break;
            // Any rozmiarPlanszy outside 1..3 is treated as the medium board.
            default:
                wynik = losowanieStartPlanszaSrednia(wynik, liczbaKilerow, liczbaPolic,
                        liczbaAntyter, suma, losowanie);
        }
        return wynik;
    }

    /**
     * In stage 2 killers are compared with LIMIT_KILEROW_STARTOWYCH_ETAP2 and police with 4; in
     * stage 3 killers are compared with LIMIT_KILEROW_STARTOWYCH_ETAP3 and suma with 5. In stage 1
     * the incoming wynik is returned as is.
     */
    public static int losowanieStartPlanszaMala(int wynik, int liczbaKilerow, int liczbaPolic,
                                                 int liczbaAntyter, int suma, int losowanie) {
        if(etapGry==2) {
            // Branches are tried in order, so a killer count equal to the limit lands in one of
            // the first two duzo branches even though the later "<=" tests would also match it.
            // Together the four tests cover every count. For example, 3 police with killers at the
            // limit goes to duzoZabojcowMaloObroncowEtap2. The single & evaluates both sides but
            // gives the same truth value as &&.
            if(liczbaKilerow>=LIMIT_KILEROW_STARTOWYCH_ETAP2&liczbaPolic>4) {
                wynik=duzoZabojcowDuzoObroncowEtap2(losowanie);
            }else if(liczbaKilerow>=LIMIT_KILEROW_STARTOWYCH_ETAP2&liczbaPolic<=4) {
                wynik=duzoZabojcowMaloObroncowEtap2(losowanie);
            }else if(liczbaKilerow<=LIMIT_KILEROW_STARTOWYCH_ETAP2&liczbaPolic<=4) {
                wynik=maloZabojcowMaloObroncowEtap2(losowanie,liczbaKilerow);
            }else if(liczbaKilerow<=LIMIT_KILEROW_STARTOWYCH_ETAP2&liczbaPolic>4) {
                wynik=maloZabojcowDuzoObroncowEtap2(losowanie,liczbaKilerow);
            }
        }
        if(etapGry==3){
            // Same ordering with suma: 2 police plus 3 antyter gives suma 5, which counts as malo
            // on this board, while 6 counts as duzo.
            if(liczbaKilerow>=LIMIT_KILEROW_STARTOWYCH_ETAP3&suma>5){
                wynik=duzoZabojcowDuzoObroncowEtap3(losowanie);
            }else if(liczbaKilerow>=LIMIT_KILEROW_STARTOWYCH_ETAP3&suma<=5){
                wynik=duzoZabojcowMaloObroncowEtap3(losowanie);
            }else if(liczbaKilerow<=LIMIT_KILEROW_STARTOWYCH_ETAP3&suma<=5){
                wynik=maloZabojcowMaloObroncowEtap3(losowanie,liczbaKilerow, suma);
            }else if(liczbaKilerow<=LIMIT_KILEROW_STARTOWYCH_ETAP3&suma>5){
                wynik=maloZabojcowDuzoObroncowEtap3(losowanie,liczbaKilerow, suma);
            }
        }
        return wynik;
    }

    /**
     * Same layout as the small board, with a police threshold of 5 in stage 2 and a suma threshold
     * of 7 in stage 3.
     */
    public static int losowanieStartPlanszaSrednia(int wynik, int liczbaKilerow, int liczbaPolic,
                                                    int liczbaAntyter, int suma, int losowanie) {

        if(etapGry==2){
            if(liczbaKilerow>=LIMIT_KILEROW_STARTOWYCH_ETAP2&liczbaPolic>5){
                wynik=duzoZabojcowDuzoObroncowEtap2(losowanie);
            }else if(liczbaKilerow>=LIMIT_KILEROW_STARTOWYCH_ETAP2&liczbaPolic<=5){
                wynik=duzoZabojcowMaloObroncowEtap2(losowanie);
            }else if(liczbaKilerow<=LIMIT_KILEROW_STARTOWYCH_ETAP2&liczbaPolic<=5){
                wynik=maloZabojcowMaloObroncowEtap2(losowanie,liczbaKilerow);
            }else if(liczbaKilerow<=LIMIT_KILEROW_STARTOWYCH_ETAP2&liczbaPolic>5){
                wynik=maloZabojcowDuzoObroncowEtap2(losowanie,liczbaKilerow);
            }
        }
        if(etapGry==3){
            if(liczbaKilerow>=LIMIT_KILEROW_STARTOWYCH_ETAP3&suma>7){
                wynik=duzoZabojcowDuzoObroncowEtap3(losowanie);
            }else if(liczbaKilerow>=LIMIT_KILEROW_STARTOWYCH_ETAP3&suma<=7){
                wynik=duzoZabojcowMaloObroncowEtap3(losowanie);
            }else if(liczbaKilerow<=LIMIT_KILEROW_STARTOWYCH_ETAP3&suma<=7){
                wynik=maloZabojcowMaloObroncowEtap3(losowanie,liczbaKilerow, suma);
            }else if(liczbaKilerow<=LIMIT_KILEROW_STARTOWYCH_ETAP3&suma>7){
                wynik=maloZabojcowDuzoObroncowEtap3(losowanie,liczbaKilerow, suma);
            }
        }
        return wynik;
    }

    /**
     * Large board: police threshold 7 and suma threshold 9, so more defenders are needed here
     * before the duzo helpers are chosen.
     */
    public static int losowanieStartPlanszaDuza(int wynik, int liczbaKilerow, int liczbaPolic,
                                                 int liczbaAntyter, int suma, int losowanie) {

        if(etapGry==2){
            if(liczbaKilerow>=LIMIT_KILEROW_STARTOWYCH_ETAP2&liczbaPolic>7){
                wynik=duzoZabojcowDuzoObroncowEtap2(losowanie);
            }else if(liczbaKilerow>=LIMIT_KILEROW_STARTOWYCH_ETAP2&liczbaPolic<=7){
                wynik=duzoZabojcowMaloObroncowEtap2(losowanie);
            }else if(liczbaKilerow<=LIMIT_KILEROW_STARTOWYCH_ETAP2&liczbaPolic<=7){
                wynik=maloZabojcowMaloObroncowEtap2(losowanie,liczbaKilerow);
            }else if(liczbaKilerow<=LIMIT_KILEROW_STARTOWYCH_ETAP2&liczbaPolic>7){
                wynik=maloZabojcowDuzoObroncowEtap2(losowanie,liczbaKilerow);
            }
        }
        if(etapGry==3){
            if(liczbaKilerow>=LIMIT_KILEROW_STARTOWYCH_ETAP3&suma>9){
                wynik=duzoZabojcowDuzoObroncowEtap3(losowanie);
            }else if(liczbaKilerow>=LIMIT_KILEROW_STARTOWYCH_ETAP3&suma<=9){
                wynik=duzoZabojcowMaloObroncowEtap3(losowanie);
            }else if(liczbaKilerow<=LIMIT_KILEROW_STARTOWYCH_ETAP3&suma<=9){
                wynik=maloZabojcowMaloObroncowEtap3(losowanie,liczbaKilerow, suma);
            }else if(liczbaKilerow<=LIMIT_KILEROW_STARTOWYCH_ETAP3&suma>9){
                wynik=maloZabojcowDuzoObroncowEtap3(losowanie,liczbaKilerow, suma);
            }
        }
        return wynik;
    }


    //losowanie uzupełnień kart
    public static int losowanieUzup() {
        // Each board-size method assigns wynik in every reachable branch for stages 1 to 3, so
        // this 0 survives only when etapGry is outside 1..3.
        int wynik = 0; //wynik losowania
        int liczbaKilerow = Narzedzia.obliczLiczbeKilerow(); //liczba kilerów
        int liczbaPolic = Narzedzia.obliczLiczbePolic(); //liczba policji
        int liczbaAntyter = Narzedzia.obliczLiczbeAntyter(); //liczba antyterrorystów
        int suma = (liczbaPolic + liczbaAntyter); //suma policji i antyterrorystów
        // Unlike the start draw, this draw comes from the shared los field.
        int losowanie = los.nextInt(100); //liczba losowa

        switch (rozmiarPlanszy) {
            case 1:
                wynik = losowanieUzupPlanszaMala(wynik, liczbaKilerow, liczbaPolic,
                        liczbaAntyter, suma, losowanie);
                break;
            case 2:
                wynik = losowanieUzupPlanszaSrednia(wynik, liczbaKilerow, liczbaPolic,
                        liczbaAntyter, suma, losowanie);
                break;
            case 3:
                wynik = losowanieUzupPlanszaDuza(wynik, liczbaKilerow, liczbaPolic,
                        liczbaAntyter, suma, losowanie);
                break;
            // Out-of-range board sizes use the medium tables, as in losowanieStartowe.
            default:
                wynik = losowanieUzupPlanszaSrednia(wynik, liczbaKilerow, liczbaPolic,
                        liczbaAntyter, suma, losowanie);
        }
        return wynik;
    }

    /**
     * Stage 1 has four killer bands that together cover every count: 9..11, 5..8, 12 and up, and 4
     * and below. Stages 2 and 3 repeat the classification of losowanieStartPlanszaMala with the
     * same thresholds, 4 and 5.
     */
    public static int losowanieUzupPlanszaMala(int wynik, int liczbaKilerow, int liczbaPolic,
                                         int liczbaAntyter, int suma, int losowanie) {
        // Within a band the ifs are independent rather than else-chained, but their ranges don't
        // overlap, so exactly one of them fires. With 10 killers, a draw of 70 gives 0, 75 gives 2
        // and 85 gives 3. The share of 0 falls from 91% at 12+ killers to 71% at 9..11 and 36% at
        // 5..8, and is nil at 4 or fewer.
        if(etapGry==1) {
            if (liczbaKilerow > 8&liczbaKilerow<12) {
                if (losowanie <= 70) {
                    wynik = 0;
                }if (losowanie>70&losowanie<=80){
                    wynik = 2;
                }if (losowanie>80){
                    wynik = 3;
                }

            } else if (liczbaKilerow <= 8&liczbaKilerow>4) {
                if (losowanie <= 35) {
                    wynik = 0;
                }  if (losowanie>35&losowanie<=64){
                    wynik = 2;
                }  if (losowanie>64){
                    wynik = 3;
                }

            } else if (liczbaKilerow >= 12) {
                if (losowanie <= 90) {
                    wynik = 0;
                } if (losowanie>90&losowanie<=93){
                    wynik = 2;
                }  if (losowanie>93){
                    wynik = 3;
                }

            } else if (liczbaKilerow<=4) {
                // With 4 or fewer killers no draw yields 0: 0..66 gives 2 and 67..99 gives 3.
                if (losowanie <= 66) {
                    wynik = 2;
                } if (losowanie > 66) {
                    wynik = 3;
                }
            }
        }
        if(etapGry==2){
            if(liczbaKilerow>=LIMIT_KILEROW_STARTOWYCH_ETAP2&liczbaPolic>4){
                wynik=duzoZabojcowDuzoObroncowEtap2(losowanie);
            }else if(liczbaKilerow>=LIMIT_KILEROW_STARTOWYCH_ETAP2&liczbaPolic<=4){
                wynik=duzoZabojcowMaloObroncowEtap2(losowanie);
            }else if(liczbaKilerow<=LIMIT_KILEROW_STARTOWYCH_ETAP2&liczbaPolic<=4){
                wynik=maloZabojcowMaloObroncowEtap2(losowanie,liczbaKilerow);
            }else if(liczbaKilerow<=LIMIT_KILEROW_STARTOWYCH_ETAP2&liczbaPolic>4){
                wynik=maloZabojcowDuzoObroncowEtap2(losowanie,liczbaKilerow);
            }
        }
        if(etapGry==3){
            if(liczbaKilerow>=LIMIT_KILEROW_STARTOWYCH_ETAP3&suma>5){
                wynik=duzoZabojcowDuzoObroncowEtap3(losowanie);
            }else if(liczbaKilerow>=LIMIT_KILEROW_STARTOWYCH_ETAP3&suma<=5){
                wynik=duzoZabojcowMaloObroncowEtap3(losowanie);
            }else if(liczbaKilerow<=LIMIT_KILEROW_STARTOWYCH_ETAP3&suma<=5){
                wynik=maloZabojcowMaloObroncowEtap3(losowanie,liczbaKilerow, suma);
            }else if(liczbaKilerow<=LIMIT_KILEROW_STARTOWYCH_ETAP3&suma>5){
                wynik=maloZabojcowDuzoObroncowEtap3(losowanie,liczbaKilerow, suma);
            }
        }
        return wynik;
    }

    /**
     * Medium-board refill: the stage-1 bands shift to 12..15, 6..11, 16 and up, and 5 and below,
     * with the same percentages as the small board. Stages 2 and 3 use thresholds 5 and 7.
     */
    public static int losowanieUzupPlanszaSrednia(int wynik, int liczbaKilerow, int liczbaPolic,
                                                   int liczbaAntyter, int suma, int losowanie) {

        if(etapGry==1) {
            if (liczbaKilerow > 11&liczbaKilerow<16) {
                if (losowanie <= 70) {
                    wynik = 0;
                }if (losowanie>70&losowanie<=80){
                    wynik = 2;
                }if (losowanie>80){
                    wynik = 3;
                }

            } else if (liczbaKilerow <= 11&liczbaKilerow>5) {
                if (losowanie <= 35) {
                    wynik = 0;
                }  if (losowanie>35&losowanie<=64){
                    wynik = 2;
                }  if (losowanie>64){
                    wynik = 3;
                }

            } else if (liczbaKilerow >= 16) {
                if (losowanie <= 90) {
                    wynik = 0;
                } if (losowanie>90&losowanie<=93){
                    wynik = 2;
                }  if (losowanie>93){
                    wynik = 3;
                }

            } else if (liczbaKilerow<=5) {
                if (losowanie <= 66) {
                    wynik = 2;
                } if (losowanie > 66) {
                    wynik = 3;
                }
            }
        }
        if(etapGry==2){
            if(liczbaKilerow>=LIMIT_KILEROW_STARTOWYCH_ETAP2&liczbaPolic>5){
                wynik=duzoZabojcowDuzoObroncowEtap2(losowanie);
            }else if(liczbaKilerow>=LIMIT_KILEROW_STARTOWYCH_ETAP2&liczbaPolic<=5){
                wynik=duzoZabojcowMaloObroncowEtap2(losowanie);
            }else if(liczbaKilerow<=LIMIT_KILEROW_STARTOWYCH_ETAP2&liczbaPolic<=5){
                wynik=maloZabojcowMaloObroncowEtap2(losowanie,liczbaKilerow);
            }else if(liczbaKilerow<=LIMIT_KILEROW_STARTOWYCH_ETAP2&liczbaPolic>5){
                wynik=maloZabojcowDuzoObroncowEtap2(losowanie,liczbaKilerow);
            }
        }
        if(etapGry==3){
            if(liczbaKilerow>=LIMIT_KILEROW_STARTOWYCH_ETAP3&suma>7){
                wynik=duzoZabojcowDuzoObroncowEtap3(losowanie);
            }else if(liczbaKilerow>=LIMIT_KILEROW_STARTOWYCH_ETAP3&suma<=7){
                wynik=duzoZabojcowMaloObroncowEtap3(losowanie);
            }else if(liczbaKilerow<=LIMIT_KILEROW_STARTOWYCH_ETAP3&suma<=7){
                wynik=maloZabojcowMaloObroncowEtap3(losowanie,liczbaKilerow, suma);
            }else if(liczbaKilerow<=LIMIT_KILEROW_STARTOWYCH_ETAP3&suma>7){
                wynik=maloZabojcowDuzoObroncowEtap3(losowanie,liczbaKilerow, suma);
            }
        }
        return wynik;
    }

    /**
     * Large-board refill: the stage-1 bands are 15..19, 8..14, 20 and up, and 7 and below. Stages
     * 2 and 3 use thresholds 7 and 9.
     */
    public static int losowanieUzupPlanszaDuza(int wynik, int liczbaKilerow, int liczbaPolic,
                                         int liczbaAntyter, int suma, int losowanie) {
        if(etapGry==1) {
            if (liczbaKilerow > 14&liczbaKilerow<20) {
                if (losowanie <= 70) {
                    wynik = 0;
                }if (losowanie>70&losowanie<=80){
                    wynik = 2;
                }if (losowanie>80){
                    wynik = 3;
                }

            } else if (liczbaKilerow <= 14&liczbaKilerow>7) {
                if (losowanie <= 35) {
                    wynik = 0;
                }  if (losowanie>35&losowanie<=64){
                    wynik = 2;
                }  if (losowanie>64){
                    wynik = 3;
                }

            } else if (liczbaKilerow >= 20) {
                if (losowanie <= 90) {
                    wynik = 0;
                } if (losowanie>90&losowanie<=93){
                    wynik = 2;
                }  if (losowanie>93){
                    wynik = 3;
                }

            } else if (liczbaKilerow<=7) {
                if (losowanie <= 66) {
                    wynik = 2;
                } if (losowanie > 66) {
                    wynik = 3;
                }
            }
        }
        if(etapGry==2){
            if(liczbaKilerow>=LIMIT_KILEROW_STARTOWYCH_ETAP2&liczbaPolic>7){
                wynik=duzoZabojcowDuzoObroncowEtap2(losowanie);
            }else if(liczbaKilerow>=LIMIT_KILEROW_STARTOWYCH_ETAP2&liczbaPolic<=7){
                wynik=duzoZabojcowMaloObroncowEtap2(losowanie);
            }else if(liczbaKilerow<=LIMIT_KILEROW_STARTOWYCH_ETAP2&liczbaPolic<=7){
                wynik=maloZabojcowMaloObroncowEtap2(losowanie,liczbaKilerow);
            }else if(liczbaKilerow<=LIMIT_KILEROW_STARTOWYCH_ETAP2&liczbaPolic>7){
                wynik=maloZabojcowDuzoObroncowEtap2(losowanie,liczbaKilerow);
            }
        }
        if(etapGry==3){
            if(liczbaKilerow>=LIMIT_KILEROW_STARTOWYCH_ETAP3&suma>9){
                wynik=duzoZabojcowDuzoObroncowEtap3(losowanie);
            }else if(liczbaKilerow>=LIMIT_KILEROW_STARTOWYCH_ETAP3&suma<=9){
                wynik=duzoZabojcowMaloObroncowEtap3(losowanie);
            }else if(liczbaKilerow<=LIMIT_KILEROW_STARTOWYCH_ETAP3&suma<=9){
                wynik=maloZabojcowMaloObroncowEtap3(losowanie,liczbaKilerow, suma);
            }else if(liczbaKilerow<=LIMIT_KILEROW_STARTOWYCH_ETAP3&suma>9){
                wynik=maloZabojcowDuzoObroncowEtap3(losowanie,liczbaKilerow, suma);
            }
        }
        return wynik;
    }






    // DUZO ZABOJCOW DUZO OBRONCOW
    public static int duzoZabojcowDuzoObroncowEtap2(int losowanie) {
        // The result is 0 for every value of losowanie.
        int wynik=0;
        return wynik;
    }

    /**
     * Two tables split by LIMIT_DOLNY_KILEROW_ETAP2. Above it, 76..83 gives 2 (8%) and 84..99
     * gives 3 (16%). At or below it, 66..77 gives 2 (12%) and 78..99 gives 3 (22%). Every other
     * draw gives 0.
     */
    public static int maloZabojcowDuzoObroncowEtap2(int losowanie, int liczbaKilerow) {
            int wynik = 0;

            if (liczbaKilerow>LIMIT_DOLNY_KILEROW_ETAP2) {
                if (losowanie > 75 & losowanie <= 83) {
                    wynik = 2;
                } else {
                    // This else resets every draw outside 76..83 to 0, including 84..99, so the
                    // independent if after it must stay second to turn those draws into 3;
                    // swapping the two blocks would lose every 3.
                    wynik = 0;
                }
                if (losowanie > 83) {
                    wynik = 3;
                }

            } else {
                if (losowanie > 65 & losowanie <= 77) {
                    wynik = 2;
                } else {
                    wynik = 0;
                } if (losowanie > 77) {
                    wynik = 3;
                }
            }

        return wynik;
    }

    /**
     * Chained from the top: 97..99 gives 3, 95..96 gives 2, 93..94 gives 6, 91..92 gives 7 and
     * 0..90 (91%) gives 0. The "<=" half of each test is already implied by the previous branch
     * failing.
     */
    public static int duzoZabojcowDuzoObroncowEtap3(int losowanie) {
        int wynik = 0;

        if (losowanie > 96) {
            wynik = 3;
        } else if (losowanie > 94 & losowanie <= 96) {
            wynik = 2;
        } else if (losowanie > 92 & losowanie <= 94) {
            wynik = 6;
        } else if (losowanie > 90 & losowanie <= 92) {
            wynik = 7;
        } else {
            wynik = 0;
        }
        return wynik;
    }

    /**
     * The first if/else writes 7 or 0, and each later if overwrites only its own range. Above
     * LIMIT_DOLNY_KILEROW_ETAP3: 66 gives 7, 67..69 gives 6, 70..83 gives 2 and 84..99 gives 3.
     * Otherwise: 51..52 gives 7, 53..55 gives 6, 56..75 gives 2 and 76..99 gives 3. The rest is 0.
     */
    public static int maloZabojcowDuzoObroncowEtap3(int losowanie, int liczbaKilerow, int suma) {
        int wynik = 0;

        if (liczbaKilerow>LIMIT_DOLNY_KILEROW_ETAP3) {
            if (losowanie > 65 & losowanie <= 66) {
                wynik = 7;
            } else {
                wynik = 0;
            } if (losowanie > 66 & losowanie <= 69) {
                wynik = 6;
            } if (losowanie > 69 & losowanie <= 83) {
                wynik = 2;
            } if (losowanie > 83) {
                wynik = 3;
            }

        } else {
            if (losowanie > 50 & losowanie <= 52) {
                wynik = 7;
            } else {
                wynik = 0;
            } if (losowanie > 52 & losowanie <= 55) {
                wynik = 6;
            } if (losowanie > 55 & losowanie <= 75) {
                wynik = 2;
            } if (losowanie > 75) {
                wynik = 3;
            }
        }
        return wynik;
    }






    // DUZO ZABOJCOW MALO OBRONCOW
    public static int duzoZabojcowMaloObroncowEtap2(int losowanie) {
        // Draws 81..99 (19 of 100) give 6; all others give 0.
        int wynik = 0;

        if (losowanie > 80) {
            wynik = 6;
        }
        return wynik;
    }

    /**
     * 98..99 gives 3, 96..97 gives 2, 71..95 gives 6 (25%), 61..70 gives 7 (10%) and 0..60 gives
     * 0. Compared with duzoZabojcowDuzoObroncowEtap3, where 6 and 7 get 2% each, far more draws
     * land on 6 and 7 when defenders are few.
     */
    public static int duzoZabojcowMaloObroncowEtap3(int losowanie) {
        int wynik = 0;

        if (losowanie > 97) {
            wynik = 3;
        } else if (losowanie > 95 & losowanie <= 97) {
            wynik = 2;
        } else if (losowanie > 70 & losowanie <= 95) {
            wynik = 6;
        } else if (losowanie > 60 & losowanie <= 70) {
            wynik = 7;
        } else {
            wynik = 0;
        }
        return wynik;
    }

    /**
     * Above LIMIT_DOLNY_KILEROW_ETAP3: 51..56 gives 7, 57..73 gives 6, 74..82 gives 2 and 83..99
     * gives 3. At or below it: 41..50 gives 7, 51..70 gives 6, 71..80 gives 2 and 81..99 gives 3.
     * The share of 0 drops from 51% to 41% when killers are at or under the limit.
     */
    public static int maloZabojcowMaloObroncowEtap3(int losowanie, int liczbaKilerow, int suma) {
        int wynik = 0;

        if (liczbaKilerow>LIMIT_DOLNY_KILEROW_ETAP3) {
            if (losowanie > 50 & losowanie <= 56) {
                wynik = 7;
            } else {
                wynik = 0;
            } if (losowanie > 56 & losowanie <= 73) {
                wynik = 6;
            } if (losowanie > 73 & losowanie <= 82) {
                wynik = 2;
            } if (losowanie > 82) {
                wynik = 3;
            }

        } else {

            if (losowanie > 40 & losowanie <= 50) {
                wynik = 7;
            } else {
                wynik = 0;
            } if (losowanie > 50 & losowanie <= 70) {
                wynik = 6;
            } if (losowanie > 70 & losowanie <= 80) {
                wynik = 2;
            } if (losowanie > 80) {
                wynik = 3;
            }
        }
        return wynik;
    }

    /**
     * Above LIMIT_DOLNY_KILEROW_ETAP2: 51..65 gives 6, 66..76 gives 2 and 77..99 gives 3.
     * Otherwise: 46..55 gives 6, 56..70 gives 2 and 71..99 gives 3. Lower draws give 0. As in the
     * other helpers, the later ifs rely on running after the if/else that resets to 0.
     */
    public static int maloZabojcowMaloObroncowEtap2(int losowanie, int liczbaKilerow) {
        int wynik = 0;

        if (liczbaKilerow>LIMIT_DOLNY_KILEROW_ETAP2) {
            if (losowanie > 50 & losowanie <= 65) {
                wynik = 6;
            } else {
                wynik = 0;
            } if (losowanie > 65 & losowanie <= 76) {
                wynik = 2;
            } if (losowanie > 76) {
                wynik = 3;
            }

        } else {
            if (losowanie > 45 & losowanie <= 55) {
                wynik = 6;
            } else {
                wynik = 0;
            } if (losowanie > 55 & losowanie <= 70) {
                wynik = 2;
            } if (losowanie > 70) {
                wynik = 3;
            }
        }
        return wynik;
    }

}
