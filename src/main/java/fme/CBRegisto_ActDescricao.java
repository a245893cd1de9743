/*
 * Ties an activity page's dates, duration, objectives and description fields to one record, and
 * recomputes the duration in fractional months whenever a date changes. Both constructors end in
 * initialize, which registers the fields in Campos and gives the page a back-reference to this
 * record. validar checks the description and validar_1 checks the objectives. Each calls extract
 * first and adds to the group it is given, or to a new one.
 */
package fme;

class CBRegisto_ActDescricao extends CBRegisto {
    Frame_ActPrecedentes PAG;
    public String getPagina() { return "ActPrecedentes"; }
    
    int index=0;
    /**
     * When no page is found, initialize is skipped and no fields are registered.
     */
    CBRegisto_ActDescricao() {
        PAG=(Frame_ActPrecedentes)fmeFrame.Paginas.getPage("ActPrecedentes");
        if (PAG==null) return;
        initialize();
    }

    /**
     * page must be non-null, because initialize dereferences it straight away.
     */
    CBRegisto_ActDescricao(Frame_ActPrecedentes page,int idx) {
	PAG=page; index=idx;
	initialize();
    }

    void initialize() {
        // A later record built on the same page replaces this handle.
        PAG.CBData_ActDescricao=this;
        tag="ActDescricao";
        started=true;

        Campos.add(new CHCampo_Text("activ_d",PAG.getJTextField_Actividade(),null,this));
        Campos.add(new CHCampo_Text("data_ini",PAG.getJTextField_DataIni(),CFLib.VLD_DATA,this));
        Campos.add(new CHCampo_Text("data_fim",PAG.getJTextField_DataFim(),CFLib.VLD_DATA,this));
        Campos.add(new CHCampo_Text("duracao",PAG.getJTextField_Duracao(),CFLib.VLD_VALOR,this));

        Campos.add(new CHCampo_TextArea("objectivos",PAG.getJTextArea_ActObjectivos(),this));
        Campos.add(new CHCampo_TextArea("descricao",PAG.getJTextArea_ActDescricao(),this));
    }

    void on_update(String tag) {
        if (tag.equals("data_ini") || tag.equals("data_fim")) {
            String dt_inicio=getByName("data_ini").v;
            String dt_fim=getByName("data_fim").v;
            // The substrings below assume fixed year, month and day positions, so plain string
            // comparison orders the dates. A blank date, or an end before the start, clears the
            // duration.
            if (dt_inicio.length()==0 || dt_fim.length()==0 || dt_fim.compareTo(dt_inicio)<0) {
                getByName("duracao").setStringValue("");
                return;
            }
            int ano_i=Integer.parseInt(dt_inicio.substring(0,4));
            int ano_f=Integer.parseInt(dt_fim.substring(0,4));
            int mes_i=Integer.parseInt(dt_inicio.substring(5,7));
            int mes_f=Integer.parseInt(dt_fim.substring(5,7));
            int dia_i=Integer.parseInt(dt_inicio.substring(8,10));
            int dia_f=Integer.parseInt(dt_fim.substring(8,10));
            // Counts the whole months strictly between the two months, then adds the covered share
            // of the start month and of the end month. For 2020-01-15 to 2020-03-10 the result is
            // 1 + 17/31 + 10/31 ≈ 1.871. For 2020-01-01 to 2020-01-31 it is -1 + 1 + 1 = 1.0.
            double n_meses = (ano_f-ano_i)*12 + (mes_f-mes_i-1);
            double mes=mes_i;
            double d=0;
            if (mes==1||mes==3||mes==5||mes==7||mes==8||mes==10||mes==12) d=31;
            if (mes==4||mes==6||mes==9||mes==11) d=30;
            if (mes==2 && ano_i%4==0) d=29;
            if (mes==2 && ano_i%4!=0) d=28;
            n_meses += (d-dia_i+1)/d;

            mes=mes_f;
            if (mes==1||mes==3||mes==5||mes==7||mes==8||mes==10||mes==12) d=31;
            if (mes==4||mes==6||mes==9||mes==11) d=30;
            if (mes==2 && ano_f%4==0) d=29;
            if (mes==2 && ano_f%4!=0) d=28;
            n_meses += dia_f/d;
            getByName("duracao").setStringValue(Double.toString(n_meses));
        }
    }

    String on_xml(String tag) {
        String s="";
        return s;
    }

    CHValid_Grp validar(CHValid_Grp err_list) {
        // The group title gains " de I&DT" when the group is created here.
        return validar(err_list," de I&DT");
    }

    CHValid_Grp validar(CHValid_Grp err_list,String nt) {
        if (err_list==null) err_list=new CHValid_Grp(this,"Descrição da Actividade"+nt);
        extract();
        String erro="Texto demasiado extenso. Por favor, abrevie até 10000 caracteres.";

        if (getByName("descricao").isEmpty())
            err_list.add_msg(new CHValid_Msg("descricao","%o"));

        // The cap applies only to non-empty text, so an empty field gets just the required "%o"
        // message.
        if (!getByName("descricao").isEmpty()
            && getByName("descricao").v.length()>10000)
            err_list.add_msg(new CHValid_Msg("descricao",erro));

        return err_list;
    }

    CHValid_Grp validar_1(CHValid_Grp err_list,String nt) {
        if (err_list==null) err_list=new CHValid_Grp(this,"Identificação dos objectivos da Actividade"+nt);
        extract();
        String erro="Texto demasiado extenso. Por favor, abrevie até 10000 caracteres.";

        if (getByName("objectivos").isEmpty())
            err_list.add_msg(new CHValid_Msg("objectivos","%o"));

        if (!getByName("objectivos").isEmpty()
            && getByName("objectivos").v.length()>10000)
            err_list.add_msg(new CHValid_Msg("objectivos",erro));

        return err_list;
    }
}
