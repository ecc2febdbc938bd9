package com.talvirio.pinyin.resources;

/**
 * Idiom2 中每个成语的带调拼音，格式同 IdiomPinyin1。
 */
public class IdiomPinyin2 {

    public static String pinyin = "zì xiāng máo dùn,wò xīn cháng dǎn,pò fǔ chén zhōu,cǎo chuán jiè jiàn,wàng méi zhǐ kě,yè gōng hào lóng,huà lóng diǎn jīng,wén jī qǐ wǔ,xiōng yǒu chéng zhú,tiě chǔ chéng zhēn,shuǐ dī shí chuān,yú gōng yí shān,jīng wèi tián hǎi,kuā fù zhú rì,mǎi dú huán zhū,làn yú chōng shù,hán dān xué bù,zhǐ shàng tán bīng,wán bì guī zhào,fù jīng qǐng zuì";
}
