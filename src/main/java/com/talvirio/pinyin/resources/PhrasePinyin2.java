package com.talvirio.pinyin.resources;

/**
 * Phrase2 中每个词组的带调拼音，格式同 PhrasePinyin1。
 */
public class PhrasePinyin2 {

    public static String pinyin = "diàn nǎo,shǒu jī,diàn huà,qì chē,huǒ chē,fēi jī,chéng shì,nóng cūn,gōng yuán,yī yuàn,yín háng,shāng diàn,chāo shì,fàn diàn,tú shū,yīn yuè,diàn yǐng,yùn dòng,lǚ yóu,gù shì";
}
