package com.talvirio.pinyin.resources;

/**
 * Phrase1 中每个词组的带调拼音，逗号分隔，音节之间一个空格。
 */
public class PhrasePinyin1 {

    public static String pinyin = "xué xí,péng yǒu,lǎo shī,xué xiào,tóng xué,zhōng guó,rén mín,guó jiā,shì jiè,shēng huó,gōng zuò,shí jiān,wèn tí,fā zhǎn,jīng jì,shè huì,wén huà,lì shǐ,zì rán,kē xué,jì shù,jiào yù,huán jìng,jiàn kāng,kuài lè,xìng fú,měi lì,ān quán,xī wàng,nǔ lì,rèn zhēn,kāi xīn,jiā tíng,fù mǔ,ér tóng,chūn tiān,xià tiān,qiū tiān,dōng tiān,tiān qì";
}
