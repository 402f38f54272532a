/*
 * Rebuilds the bought-flower list in DRemberValue.flower from shared preferences and from .oge
 * files under PathBase, then writes every known purchase back to both stores. Construction runs
 * the whole pass, so DRemberValue.dF, device and flower must be set first. Each .oge file holds
 * the marker "ORGGOD" followed by the flower count as an int.
 */
package main.box.root;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import main.box.data.DRemberValue;
import main.rbrs.OWRFile;

public class DBusinessLogic {
    private String pathGoods = DRemberValue.PathBase; // 路径是"/AvgOrangeAlone/"

    public DBusinessLogic(){

        readGoodsFromShare(); // 先从shareper里面读取已购买的花
    }

    /**
     * An empty stored value is seeded with "0". Any other value except "0" marks the flower as
     * bought, and openOneStory keeps repeats and zero-flower items out.
     */
    public void readGoodsFromShare()
    {
        for(int i = 0;i < DRemberValue.dF.size();i ++)
        {
            String key = ""+DRemberValue.dF.get(i).goodId;
            //如果获取键值对为空
            if(DRemberValue.device.GetSharePreValue(key).equals("")) {
                DRemberValue.device.SetSharePreValue(key, "0");  // 写进去键值对并在value内写0
            }
            //不为空且不为0
            else if (!DRemberValue.device.GetSharePreValue(key).equals("0")){
                //有故事
                if(!DRemberValue.openOneStory(DRemberValue.dF.get(i).flower)&&DRemberValue.dF.get(i).flower!=0) {
                    DRemberValue.flower.add(DRemberValue.dF.get(i).flower);
                }
            }
        }
        GetGoodsFormSD();  // 再读取sd卡里的记录（还是加flower，没返回别的东西）
        SetShareAndSD();
    }


    /**
     * Every flower present after both reads is written back, so a purchase found in only one store
     * ends up in both.
     */
    private void SetShareAndSD()
    {
        // 将已购买的花朵信息记录到share和sd卡里面
        for(int i = 0;i < DRemberValue.dF.size();i ++)
        {
            if(DRemberValue.openOneStory(DRemberValue.dF.get(i).flower))
            {
                SetBuySuccess(i);
                SetBuySuccessSD(i);
            }
        }
    }

    /**
     * Stores the flower count under the goodId key, writes the .oge file and appends the flower to
     * DRemberValue.flower.
     */
    public void SetBuySuccess(int i)  // 记录到share
    {
        String key = ""+DRemberValue.dF.get(i).goodId;
        DRemberValue.device.SetSharePreValue(key, ""+DRemberValue.dF.get(i).flower);
        SetBuySuccessSD(i);
        DRemberValue.flower.add(DRemberValue.dF.get(i).flower);
    }

    public void GetGoodsFormSD() // 从sd卡中读取（加flower，没返回别的东西）
    {
        File file = new File(pathGoods);  //将路径变为文件
        //如果 file 的路径不存在，创建根路径
        if(!file.exists())
        {
            file.mkdir();
        }
        for(int i = 0;i < DRemberValue.dF.size();i ++)  //循环所有的花
        {
            //该花对应的文件路径
            String path = pathGoods+DRemberValue.dF.get(i).goodId+".oge";
            File fileg = new File(path);
            //如果存在就直接读取
            if(fileg.exists())
            {
                OWRFile read = new OWRFile(path);
                // A file counts only if the marker matches and its stored int equals this item's
                // flower value, so a file whose content belongs to another item is ignored.
                if(read.readMs().equals("ORGGOD")&&read.read_int32()==DRemberValue.dF.get(i).flower && !DRemberValue.openOneStory(DRemberValue.dF.get(i).flower)) {
                    DRemberValue.flower.add(DRemberValue.dF.get(i).flower);
                }
                read.close_read();
            }
        }
    }


    public void SetBuySuccessSD(int i) //写到sd卡中
    {
        //如果根路径不存在创建路径
        File file = new File(pathGoods);
        if(!file.exists())
        {
            file.mkdir();
        }
        String path = pathGoods+DRemberValue.dF.get(i).goodId+".oge";
        List<Byte> list = new ArrayList<>();
        OWRFile.writeMs("ORGGOD", list);
        OWRFile.writeInt(DRemberValue.dF.get(i).flower, list);
        OWRFile.writeFile(path, list);
    }

}
