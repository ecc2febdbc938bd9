package com.talvirio.pinyin.resources;

/**
 * Idiom1 中每个成语的带调拼音，逗号分隔，音节之间一个空格。
 */
public class IdiomPinyin1 {

    public static String pinyin = "yī xīn yī yì,sān xīn èr yì,sì miàn bā fāng,wǔ yán liù sè,qī shàng bā xià,jiǔ niú yī máo,shí quán shí měi,bǎi fā bǎi zhòng,qiān fāng bǎi jì,wàn zhòng yī xīn,huà shé tiān zú,shǒu zhū dài tù,wáng yáng bǔ láo,jǐng dǐ zhī wā,duì niú tán qín,yǎn ěr dào líng,hú jiǎ hǔ wēi,kè zhōu qiú jiàn,bá miáo zhù zhǎng,bēi gōng shé yǐng";
}
